package com.lorrovia.bpc.mapper

import io.realm.RealmList

/**
 * Object factory of the generated mappers: makes the target RealmList for a source list and
 * registers it in the mapping context, so the same source list maps to one target list.
 */
object RealmListFactory {

    @JvmStatic
    fun <T> create(context: CycleAvoidingMappingContext, source: Any): RealmList<T> {
        val target = RealmList<T>()
        context.storeMappedInstance(source, target)
        return target
    }
}
