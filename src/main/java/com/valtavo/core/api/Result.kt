package com.valtavo.core.api

/**
 * Outcome of a request to one of the app's backends: its data, the exception that ended it, or
 * Loading while it runs. T is covariant, so one Error or Loading fits any Result<T>.
 */
sealed class Result<out T> {

    data class Success<out T>(@JvmField val data: T) : Result<T>()

    data class Error(@JvmField val exception: Exception) : Result<Nothing>()

    object Loading : Result<Nothing>()
}
