/*
 * Lazy, thread-safe holder for a single instance: the first getInstance argument builds it, and
 * later arguments are ignored.
 */
package com.garvefen.core.helper

open class SingletonHolder<T, A>(private var creator: ((A) -> T)?) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }

}
