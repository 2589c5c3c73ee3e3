package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.Header;

import json.JsonField;
import serialization.FieldAlias;

/**
 * The inventory response.
 */
class InventoryResponse {
    /**
     * The header is deserialized but has no getter; only the body is exposed.
     */
    @FieldAlias("header")
    @JsonField(name = "header")
    private Header header;
    @FieldAlias("body")
    @JsonField(name = "body")
    private InventoryBody body;

    public InventoryResponse() {
    }

    public InventoryBody getBody() {
        return body;
    }


}
