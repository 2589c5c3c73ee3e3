/*
 * Serializes each member of a sealed hierarchy as a one-field JSON object. The key names the
 * subclass and the value is that subclass's own Gson form.
 */
package com.valtavo.core.util.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

/**
 * Sealed Class type adapter to handle json classes in sealed class
 */
class SealedClassTypeAdapter<T : Any>(
    private val sealedType: KClass<Any>,
    private val gson: Gson
) : TypeAdapter<T>() {

    override fun read(jsonReader: JsonReader): T {
        jsonReader.beginObject()
        val typeName = jsonReader.nextName()

        // Matching is by substring, so the first subclass whose simple name contains the key wins,
        // and no match throws.
        val type = sealedType.sealedSubclasses.firstOrNull { it.simpleName!!.contains(typeName) } ?: throw Exception(
            "$typeName is not found to be a data class of the sealed class ${sealedType.qualifiedName}"
        )

        val obj = gson.fromJson<Any>(jsonReader, type.java)

        jsonReader.endObject()
        // For object subclasses the existing singleton is returned instead of the instance Gson
        // built.
        return (type.objectInstance ?: obj) as T
    }

    override fun write(out: JsonWriter, value: T) {
        val json = gson.toJson(value)
        out.beginObject()
        out.name(value.javaClass.canonicalName?.split(".")?.last()).jsonValue(json)
        out.endObject()
    }
}
