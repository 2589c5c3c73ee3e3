package com.garvefen.core.models

import nc.b_2

/**
 * Only resellerUid carries a b_2 name, and that name is "Uid" with a capital U.
 */
class ResellerModel  : UpdateModel()  {

    /**
     * Reseller Id | id
     */
    var id: Int? = null

    /**
     * resellerUid | Uid
     */
    @b_2("Uid")
    var resellerUid: String? = null
}
