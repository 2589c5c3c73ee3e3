package com.valtavo.core.util

/**
 * Network Exception class contains exception thrown due to network error
 */

class NetworkException(message: String) : Exception(message)
