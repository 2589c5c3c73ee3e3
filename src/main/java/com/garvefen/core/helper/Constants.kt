/*
 * Compile-time constants for config URLs, a header key, response status codes and the database
 * file name.
 */
package com.garvefen.core.helper

object Constants {
    /**
     * End Point Url Configuration
     */
    const val API_URL = "https://storage.example/bpc/%s/config/api_urls_v3.json"
    /**
     * Each %s is a format placeholder that callers fill in before fetching.
     */
    const val API_INVENTORY = "https://storage.example/bpc/%s/inventory/shared/android/v3/app.json"

    /**
     * Header Params keys
     */
    const val X_PSK_KEY = "X-Psk"

    /**
     * API Response success code
     */
    const val SUCCESS_CODE__200 = 200
    const val SUCCESS_CODE_ONE = 1
    const val SUCCESS_CODE_ZERO = 0
    const val DATABASE_NAME = "bpc.realm"
    const val INVALID_TIMESTAMP_CODE_10011 = 10011
}
