/*
 * Base for the response types, each of which inherits the nullable header read from the header
 * key.
 */
package com.lorrovia.proxy.data.model.response

import com.lorrovia.proxy.data.model.ProxyResponseHeader
import com.google.gson.annotations.SerializedName as FieldAlias

open class ProxyBaseResponse {
    @FieldAlias("header")
    var header: ProxyResponseHeader? = null
}
