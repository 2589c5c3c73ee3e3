package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

/**
 * For Smart Connect
 */
class SmartConnectModel  : UpdateModel(){

    /**
     * Id | id
     */
    @SerializedName("id")
    var id : Int? = null

    /**
     * Name | name
     */
    @SerializedName("name")
    var name : String? = null

    /**
     * Title | title
     */
    @SerializedName("title")
    var title : String? = null


    /**
     * Protocols | protocols
     */
    @SerializedName("protocols")
    var protocols : List<ServerProtocolModel>? = null


}
