/*
 * Typed key-value store for booleans, ints and strings; each getter takes a default, and only
 * removal suspends, returning a nullable Boolean.
 */
package com.lorrovia.core.db

interface Storage {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getString(key: String, defaultValue: String): String
    suspend fun remove(key: String): Boolean?
    fun setBoolean(key: String, value: Boolean)
    fun setInt(key: String, value: Int)
    fun setString(key: String, value: String)
}
