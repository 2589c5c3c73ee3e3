package com.garvefen.core.helper

/**
 * Names of the query parameters and headers of the inventory API.
 */
enum class ApiParams(val value: String) {
    TIMESTAMP("timestamp"),
    SERVICE_TYPE("serviceType"),
    DEVICE_NAME("deviceName"),
    X_AccessToken("X-AccessToken")
}
