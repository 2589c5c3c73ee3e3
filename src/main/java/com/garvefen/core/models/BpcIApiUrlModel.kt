/*
 * Supplies the base URLs and endpoint paths that IApiUrlModel requires, plus an inventory path.
 * All of them are mutable vars that callers can replace.
 */
package com.garvefen.core.models

import com.lorrovia.core.models.IApiUrlModel

class BpcIApiUrlModel:IApiUrlModel {
    override var baseUrl: String = "https://primary.example/"

    override var secondaryBaseUrl = "https://secondary.example/"

    override var authAccessToken: String = "auth/v1/accessToken"

    /**
     * This is a relative path with a trailing slash, read against one of the base URLs.
     */
    var urlInventory = "bpc/v3/reseller/inventory/"
}
