package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class Extras : RealmObject() {
    var active: Boolean = true

    /**
     * A random id for each new instance: only the low 32 bits are kept, so it can be negative.
     * Saving a mapped copy with the same id updates the stored row.
     */
    @PrimaryKey
    var id: Int = UUID.randomUUID().leastSignificantBits.toInt()

    var successfulUrl: String? = null

    var apiUrlJson: String? = null
}
