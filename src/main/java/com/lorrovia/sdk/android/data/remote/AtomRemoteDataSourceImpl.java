/*
 * Turns each request of the data-source interface into one Retrofit call: url() joins the address,
 * headers() builds the header map, and enqueue() runs the call and maps its outcome onto the SDK
 * callback. Successful bodies are parsed once into generic Gson values wrapped in a Response. The
 * connected-location lookup adds a second parse into LocationResponse and keeps its calls in a
 * shared list so cancelGetConnectedLocation can stop them. Callbacks arrive on Retrofit's callback
 * executor, by default the main thread on Android.
 */
package com.lorrovia.sdk.android.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrovia.core.exceptions.AtomAPIException;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.LocationResponse;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.Envelope;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import network.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * AtomApiDataSource over Retrofit's AtomApi. Replies are parsed with Gson into plain values; a
 * transport failure is reported as 5039 (network not available), an HTTP failure as 5029 with the
 * HTTP code in an AtomAPIException, an unreadable reply as 5013.
 */
public class AtomRemoteDataSourceImpl implements AtomApiDataSource {

    // Read by AtomNetworkModule's interceptor to override the client's timeouts per request.
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final AtomApi atomApi;
    private final Gson gson = new Gson();

    // Every connected-location lookup in flight: each caller hears its own answer; a disconnect cancels them all.
    private final List<Call<ResponseBody>> connectedLocationCalls = new CopyOnWriteArrayList<>();

    /**
     * The context of the component is not needed: every request goes through atomApi.
     */
    public AtomRemoteDataSourceImpl(Context context, AtomApi atomApi) {
        this.atomApi = atomApi;
    }

    @Override
    public void getApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> headers,
                                 Object tag, Integer timeoutMillis, Callback<Response> callback, boolean authorize) {
        // Delegates with no query parameters; the longer overload turns that null into an empty
        // map.
        getApiWebRequest(baseUrl, path, accessToken, null, headers, tag, timeoutMillis, callback, authorize);
    }

    @Override
    public void getApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> queryParams,
                                 Map<String, String> headers, Object tag, Integer timeoutMillis,
                                 Callback<Response> callback, boolean authorize) {
        // Retrofit rejects a null @QueryMap, hence the empty map; tag rides on the OkHttp request,
        // where an interceptor can read it.
        Call<ResponseBody> call = atomApi.get(url(baseUrl, path), headers(accessToken, headers, timeoutMillis, authorize),
                queryParams != null ? queryParams : new HashMap<>(), tag);
        enqueue(call, callback);
    }

    @Override
    public void getApiWebRequestForConnectedLocationOnly(String baseUrl, String path, String accessToken,
                                                         Map<String, String> headers, Object tag, Integer timeoutMillis,
                                                         Callback<LocationResponse> callback, boolean authorize) {
        Call<ResponseBody> connectedLocationCall = atomApi.get(url(baseUrl, path), headers(accessToken, headers, timeoutMillis, authorize),
                new HashMap<>(), tag);
        // Listed before enqueue so a cancel issued right after this method returns still reaches
        // the call.
        connectedLocationCalls.add(connectedLocationCall);
        enqueue(connectedLocationCall, new Callback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // Each outcome removes the call first, so the list holds only calls still in
                // flight.
                connectedLocationCalls.remove(connectedLocationCall);
                // response.data holds the generic parse from enqueue; Common's JSON helpers parse
                // it again, first as the envelope and then its body as a LocationResponse.
                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data), Envelope.class);
                LocationResponse location = envelope == null || envelope.getBody() == null ? null
                        : Common.getObjectFromGSON(Common.getJSON(envelope.getBody()), LocationResponse.class);
                if (location != null) {
                    callback.onSuccess(location);
                } else {
                    // No envelope, no body, or a body that does not parse as a location ends as
                    // error 5044 through onError, not onNetworkError.
                    callback.onError(new AtomException(5044, Errors.getErrorMessage(5044)));
                }
            }

            @Override
            public void onError(AtomException exception) {
                connectedLocationCalls.remove(connectedLocationCall);
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                connectedLocationCalls.remove(connectedLocationCall);
                callback.onNetworkError(exception);
            }
        });
    }

    @Override
    public void cancelGetConnectedLocation() {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removals from callbacks on other
        // threads cannot disturb the loop. A cancelled call ends in onFailure, which returns
        // early, so its caller hears nothing and its entry is never removed there; hence the
        // clear.
        for (Call<ResponseBody> connectedLocationCall : connectedLocationCalls) {
            connectedLocationCall.cancel();
        }
        connectedLocationCalls.clear();
    }

    @Override
    public void postApiWebRequest(String baseUrl, String path, String accessToken, Map<String, String> requestData,
                                  Callback<Response> callback, boolean authorize) {
        // Form posts send no extra headers and keep the client's timeouts; a null map becomes an
        // empty form.
        enqueue(atomApi.postForm(url(baseUrl, path), headers(accessToken, null, null, authorize),
                requestData != null ? requestData : new HashMap<>()), callback);
    }

    @Override
    public void postApiWebRequestAsJson(String baseUrl, String path, String accessToken, Object requestData,
                                        Callback<Response> callback, boolean authorize) {
        // A JSONObject is sent as its own text; Gson would serialize its internal fields rather
        // than the content it holds.
        String json = requestData instanceof JSONObject ? requestData.toString() : gson.toJson(requestData);
        enqueue(atomApi.postJson(url(baseUrl, path), headers(accessToken, null, null, authorize),
                RequestBody.create(json, JSON)), callback);
    }

    @Override
    public void deleteApiWebRequestAsJson(String baseUrl, String path, String accessToken, JSONObject requestData,
                                          Callback<Response> callback, boolean authorize) {
        // Without data the DELETE still carries a body, the empty JSON object.
        String json = requestData != null ? requestData.toString() : "{}";
        enqueue(atomApi.deleteJson(url(baseUrl, path), headers(accessToken, null, null, authorize),
                RequestBody.create(json, JSON)), callback);
    }

    /**
     * baseUrl and path joined with one '/'; an empty path leaves baseUrl as the whole address, and
     * a path that is itself a whole address is used as it is.
     */
    private static String url(String baseUrl, String path) {
        if (TextUtils.isEmpty(path)) {
            return baseUrl;
        }
        // An empty baseUrl also returns path unchanged.
        if (path.startsWith("http://") || path.startsWith("https://") || TextUtils.isEmpty(baseUrl)) {
            return path;
        }
        // "base/" with "/v1/x", "base" with "v1/x" and "base/" with "v1/x" all give "base/v1/x".
        boolean slashAtEnd = baseUrl.endsWith("/");
        boolean slashAtStart = path.startsWith("/");
        if (slashAtEnd && slashAtStart) {
            return baseUrl + path.substring(1);
        }
        return slashAtEnd || slashAtStart ? baseUrl + path : baseUrl + "/" + path;
    }

    private static Map<String, String> headers(String accessToken, Map<String, String> extra, Integer timeoutMillis,
                                               boolean authorize) {
        Map<String, String> headers = new HashMap<>();
        // Extras go in first, so the Authorization and timeout entries below replace any extra
        // header of the same name.
        if (extra != null) {
            headers.putAll(extra);
        }
        // The bearer header needs both authorize and a non-empty token; otherwise the request goes
        // out without one.
        if (authorize && !TextUtils.isEmpty(accessToken)) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        // All three timeout headers get the same value: timeoutMillis 5000 puts "5000" in each.
        if (timeoutMillis != null) {
            String timeout = String.valueOf(timeoutMillis);
            headers.put(CONNECT_TIMEOUT, timeout);
            headers.put(READ_TIMEOUT, timeout);
            headers.put(WRITE_TIMEOUT, timeout);
        }
        return headers;
    }

    private void enqueue(Call<ResponseBody> call, Callback<Response> callback) {
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> reply) {
                // Any non-2xx reply becomes 5029 without reading the body; the HTTP code and
                // message travel in the nested AtomAPIException.
                if (!reply.isSuccessful()) {
                    callback.onError(new AtomException(5029, Errors.getErrorMessage(5029),
                            new AtomAPIException(reply.code(), reply.message())));
                    return;
                }
                // try-with-resources closes the body on every path, including the early return for
                // empty text; a missing body counts as empty and also ends as 5013.
                try (ResponseBody body = reply.body()) {
                    String text = body != null ? body.string() : "";
                    if (TextUtils.isEmpty(text)) {
                        callback.onError(new AtomException(5013, Errors.getErrorMessage(5013)));
                        return;
                    }
                    // Parsing into Object gives Gson's generic values: objects become maps, arrays
                    // lists and every number a Double, so a header code of 1 reads back as 1.0.
                    callback.onSuccess(new Response(gson.fromJson(text, Object.class)));
                } catch (IOException | JsonParseException e) {
                    callback.onError(new AtomException(5013, Errors.getErrorMessage(5013), e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled request (the connected-location lookup) reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                // An Error or other throwable that is not an Exception is wrapped, so
                // AtomException gets an Exception cause.
                Exception cause = t instanceof Exception ? (Exception) t : new Exception(t);
                callback.onNetworkError(new AtomException(5039, Errors.getErrorMessage(5039), cause));
            }
        });
    }
}
