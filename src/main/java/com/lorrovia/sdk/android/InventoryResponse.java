/*
 * Top-level inventory JSON with a header and a body. Only the body has a getter, so callers reach
 * the inventory data through getBody.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.Header;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * The inventory response.
 */
class InventoryResponse {
    @SerializedName("header")
    @Json(name = "header")
    private Header header;
    @SerializedName("body")
    @Json(name = "body")
    private InventoryBody body;

    public InventoryResponse() {
    }

    public InventoryBody getBody() {
        return body;
    }


}
