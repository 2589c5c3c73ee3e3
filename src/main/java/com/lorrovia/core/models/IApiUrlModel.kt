package com.lorrovia.core.models

/**
 * The base addresses and the access token the SDK's API calls use.
 */
interface IApiUrlModel {
    var baseUrl: String
    var secondaryBaseUrl: String
    var authAccessToken: String
}
