package com.garvefen.core.models

import nc.b_2

/**
 * Every field has a default, so an envelope left unfilled reads as unsuccessful, with null body
 * and header.
 */
class ApiEnvelope<T> {

    @b_2(value = "success")
    var success: Boolean = false

    @b_2(value = "body")
    var body: T? = null

    @b_2(value = "header")
    var header: ApiHeader? = null

}
