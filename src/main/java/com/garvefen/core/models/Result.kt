/*
 * Wraps an operation's outcome: a success value or the failure's exception.
 */
package com.garvefen.core.models

sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()
}
