/*
 * Remembers which target each source object was mapped to, matching sources by reference identity
 * rather than by equals.
 */
package com.lorrovia.bpc.mapper

import androidx.annotation.Keep
import java.util.IdentityHashMap

@Keep
class CycleAvoidingMappingContext {
    private val knownInstances: MutableMap<Any, Any> = IdentityHashMap()

    fun storeMappedInstance(source: Any, target: Any) {
        knownInstances[source] = target
    }

    fun <T> getMappedInstance(source: Any?, targetType: Class<T>?): T? {
        if (source == null) {
            return null
        }

        // Unstored sources give null.
        return knownInstances[source] as T?
    }
}
