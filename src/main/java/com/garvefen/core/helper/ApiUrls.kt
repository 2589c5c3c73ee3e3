/*
 * Holds the base URL and endpoint paths as mutable values that can be changed at runtime.
 */
package com.garvefen.core.helper

object ApiUrls {
    var BASE_URL = "http://api.example/"
    var URL_ACCESS_TOKEN = "auth/v1/accessToken"
    var URL_INVENTORY = "bpc/v3/reseller/inventory/"
}
