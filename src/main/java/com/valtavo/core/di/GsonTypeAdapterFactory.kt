/*
 * A Gson factory that sends Kotlin sealed types to SealedClassTypeAdapter and leaves every other
 * type to the adapter Gson would otherwise choose.
 */
package com.valtavo.core.di

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.valtavo.core.util.gson.SealedClassTypeAdapter

/**
 * Class helps to parse the sealed classes from GSON
 */
class GsonTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Only the raw class is inspected. A class that is not sealed has an empty
        // sealedSubclasses list.
        val rawType = type.rawType

        @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
        return rawType.kotlin.let {

                // A non-empty list of sealed subclasses selects SealedClassTypeAdapter.
                val sealed = it.sealedSubclasses
                // Otherwise getDelegateAdapter skips this factory, so the next matching Gson
                // adapter handles the type.
                if (sealed.isNotEmpty())
                    SealedClassTypeAdapter<Any>(it as kotlin.reflect.KClass<Any>, gson) as TypeAdapter<T>
                else
                    gson.getDelegateAdapter(this, type)
        }
    }
}
