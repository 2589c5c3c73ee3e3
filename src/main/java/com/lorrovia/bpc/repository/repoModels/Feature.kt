package com.lorrovia.bpc.repository.repoModels

import io.realm.t_2

open class Feature : t_2() {
    var active: Boolean = true
    var id: Int? = null
    /**
     * Unlike most models here, name and type are never null.
     */
    var name: String = ""
    var type :String=""
}
