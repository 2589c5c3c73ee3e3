package com.lorrovia.sdk.android.data;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * The SDK's REST API, called with whole addresses (base URL and path joined by the data source).
 * Replies come back raw, so the data source parses them itself.
 */
public interface AtomApi {

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers,
                           @QueryMap Map<String, String> queryParams, @Tag Object tag);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @HeaderMap Map<String, String> headers,
                                @FieldMap Map<String, String> fields);

    @POST
    Call<ResponseBody> postJson(@Url String url, @HeaderMap Map<String, String> headers,
                                @retrofit2.http.Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteJson(@Url String url, @HeaderMap Map<String, String> headers,
                                  @retrofit2.http.Body RequestBody body);
}
