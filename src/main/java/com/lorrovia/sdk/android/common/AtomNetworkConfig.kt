/*
 * Relative JSON paths that join to S3_BASEURL with a single slash, plus a NETWORK_TIMEOUT of 30;
 * three paths hold a {resellerId} token a caller must replace first.
 */
package com.lorrovia.sdk.android.common

object AtomNetworkConfig {

    const val ENDPOINT_API_URL: String = "android/4.8.0/api_urls.json"

    const val ENDPOINT_LOCALDATA_JSON: String = "android/4.8.0/localdata_{resellerId}.json"

    const val ENDPOINT_REMOTE_CONFIG_JSON: String = "android/4.8.0/remoteconfig_{resellerId}.json"

    const val ENDPOINT_POLICY_JSON: String = "policy/android/4.8.0/policyjson_{resellerId}.json"

    const val S3_BASEURL: String = "https://assets.storage.example/"
    const val NETWORK_TIMEOUT = 30L
}
