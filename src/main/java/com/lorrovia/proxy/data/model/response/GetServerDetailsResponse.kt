/*
 * Server-details response that adds a mutable, nullable body under the body key to the inherited
 * header.
 */
package com.lorrovia.proxy.data.model.response

import com.lorrovia.proxy.data.model.GetServerDetails
import com.google.gson.annotations.SerializedName as FieldAlias

data class GetServerDetailsResponse(
    @FieldAlias("body")
    var body: GetServerDetails? = null,
): ProxyBaseResponse()
