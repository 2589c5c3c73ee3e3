package com.garvefen.core.models

import nc.b_2

/**
 * For Smart Connect
 */
class SmartConnectModel  : UpdateModel(){

    /**
     * Id | id
     */
    @b_2("id")
    var id : Int? = null

    /**
     * Name | name
     */
    @b_2("name")
    var name : String? = null

    /**
     * Title | title
     */
    @b_2("title")
    var title : String? = null


    /**
     * Protocols | protocols
     */
    @b_2("protocols")
    var protocols : List<ServerProtocolModel>? = null


}
