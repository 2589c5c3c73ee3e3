package com.lorrovia.core.models

import pc.b_2

/**
 * body and header are val, so only reflection-based deserialization can set them.
 */
class ApiEnvelope {
    @b_2("body")
    val body: AccessToken? = null

    @b_2("header")
    val header: ApiHeader? = null

    @b_2("success")
    var success = false
}
