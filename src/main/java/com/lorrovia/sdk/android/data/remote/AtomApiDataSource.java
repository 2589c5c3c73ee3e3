package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.LocationResponse;
import com.lorrovia.sdk.android.data.callbacks.Callback;

import org.json.JSONObject;

import java.util.Map;

import network.Response;

/**
 * Sends the SDK's API requests. The address is baseUrl joined with path (path may be empty when
 * baseUrl is the whole address). With authorize set, a non-empty access token goes out as a
 * bearer token. headers are extra request headers, tag marks the request, and timeoutMillis, when
 * set, overrides the client's connect, read and write timeouts for this request. Transport failures
 * arrive through onNetworkError, HTTP and parse failures through onError.
 */
public interface AtomApiDataSource {

    void getApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> headers,
                          Object tag, Integer timeoutMillis, Callback<Response> callback, boolean authorize);

    void getApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> queryParams,
                          Map<String, String> headers, Object tag, Integer timeoutMillis,
                          Callback<Response> callback, boolean authorize);

    /**
     * The connected location, parsed from the reply's envelope body. Only this request can be
     * cancelled, through cancelGetConnectedLocation.
     */
    void getApiWebRequestForConnectedLocationOnly(String baseUrl, String path, String accessToken,
                                                  Map<String, String> headers, Object tag, Integer timeoutMillis,
                                                  Callback<LocationResponse> callback, boolean authorize);

    void cancelGetConnectedLocation();

    /**
     * requestData goes out form-encoded.
     */
    void postApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> requestData,
                           Callback<Response> callback, boolean authorize);

    /**
     * requestData goes out as JSON.
     */
    void postApiWebRequestAsJson(String baseUrl, String path, String accessToken, Object requestData,
                                 Callback<Response> callback, boolean authorize);

    void deleteApiWebRequestAsJson(String baseUrl, String path, String accessToken, JSONObject requestData,
                                   Callback<Response> callback, boolean authorize);
}
