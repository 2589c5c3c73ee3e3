package com.garvefen.core.models

import nc.b_2

class ApiHeader {

    @b_2(value = "response_code")
    var code: Int = 0

    @b_2(value = "message")
    lateinit var message: String
}
