package com.lorrovia.core.exceptions

/**
 * The inventory network layer's exception.
 */
typealias NetworkException = com.garvefen.core.exceptions.NetworkException
