/*
 * Fetches one reseller's API URL configuration from a fixed storage URL and unwraps it from an
 * ApiEnvelope. The request type and params have empty setters, so each call is a GET using the
 * base class's params; only the S3 flag can change, and it starts true. getApiUrlsFromServer
 * returns the body only when the header code equals apiSuccessCode and a body is present.
 */
package com.lorrovia.bpc.apiurl

import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.BaseNetworkImpl
import com.garvefen.core.iNetwork.IApiUrlNetwork
import com.garvefen.core.iNetwork.IBaseNetwork
import com.garvefen.core.models.ApiEnvelope
import com.garvefen.core.models.BpcIApiUrlModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

internal class ApiUrlNetworkImpl(): BaseNetworkImpl(), IApiUrlNetwork {
    override var apiRequestType: IBaseNetwork.RequestType
        get() = IBaseNetwork.RequestType.GET
        set(value) {}

    override val apiSuccessCode: Int
        get() = 1
    override var isAmazonS3call: Boolean
        get() = amazonS3callEnabled
        set(value) {amazonS3callEnabled = value}

    private var amazonS3callEnabled = true

    override var apiParams: LinkedHashMap<String, String>
        get() = super.apiParams
        set(value) {}

    override suspend fun getApiUrlsFromServer(resellerUid:String): BpcIApiUrlModel {
        val apiUrl = String.format("https://storage.example/%s/config/api_urls_v3.json",resellerUid)
        val apiParams = apiParams
        // The envelope type is built as ApiEnvelope<BpcIApiUrlModel> so that the response body can
        // be read as the URL model.
        val response = requestFromServer(apiUrl, apiParams, apiHttpHeaders, ApiEnvelope<BpcIApiUrlModel>(), TypeToken.getParameterized(ApiEnvelope::class.java, BpcIApiUrlModel::class.java).type as ParameterizedType) as ApiEnvelope<BpcIApiUrlModel>
        val header = response.header
        // A missing header fails with code 5081 before the body is checked; other failures reuse
        // the server's own code and message.
        if(header == null)
            throw AtomException(5081,"Header is null", null)
        val model = response.body
        if(header.code == apiSuccessCode && model != null)
            return model
        else
            throw AtomException(header.code,header.message, null)
    }

}
