/*
 * Wraps each remote SDK API call in an asynchronous, callback-based method that usually first
 * obtains an access token, then sends the HTTP request through AtomApiDataSource and turns the
 * reply into a typed result or an AtomException. Most methods follow one chain. getAccessToken
 * runs first, then a GET, POST or DELETE goes to the base URL from getDomainUrl. Then
 * response.data is re-serialised to JSON, parsed into an Envelope, and its Header code is checked,
 * with 1 as the only success, before the body becomes a model and is checked for required content.
 * Failures carry an SDK error code chosen per method, often with the server's code nested as an
 * AtomAPIException, and most pass through getAtomException or getAtomThrowableException, which
 * mark them reported. The only shared state is the data source given to the constructor;
 * everything else is read from the AtomManager singleton at call time.
 */
package com.lorrovia.sdk.android.data.remote;

import android.content.Context;
import android.text.TextUtils;

import network.Response;

import com.lorrovia.core.exceptions.AtomAPIException;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.IP2LocationResponse;
import com.lorrovia.sdk.android.InventoryBody;
import com.lorrovia.sdk.android.InventoryProtocol;
import com.lorrovia.sdk.android.LocationResponse;
import com.lorrovia.sdk.android.MultipleDedicatedDNSBody;
import com.lorrovia.sdk.android.PolicyJsonResponse;
import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.Envelope;
import com.lorrovia.sdk.android.data.model.ErrorMask;
import com.lorrovia.sdk.android.data.model.Header;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.protocol.ProtocolBody;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state besides the data source. Public methods return nothing and report their outcome
 * only through the callback they are given, often on a later thread-of-control chosen by the data
 * source.
 */
public class AtomRepository {

    /**
     * Body keys for form and JSON requests: sUsername is written by getLastConnectionDetail and by
     * both JSON server queries, and sPassword only by the two JSON server queries.
     */
    private final static String PRM_USERNAME = "sUsername";
    private final static String PRM_PASSWORD = "sPassword";
    /**
     * Filled from the access token's reseller id and from the fixed value android by the two JSON
     * server queries, after the token arrives.
     */
    private final static String PRM_RESELLER_ID = "iResellerId";
    private final static String PRM_DEVICE_TYPE = "sDeviceType";
    /**
     * Key for the pre-shared key sent in the form-encoded getServers overload.
     */
    private final static String PRM_PSK = "sPsk";
    /**
     * Key for the device UUID posted by generateUser.
     */
    private final static String PRM_UUID = "uuid";
    /**
     * Performs every HTTP call; each request method dereferences it, so the instance must be built
     * with the one-argument constructor before any request. getDomainUrl and getAccessToken do not
     * touch it.
     */
    private AtomApiDataSource atomApiDataSource;

    /**
     * Injects the data source that all request methods send through; the repository does not
     * create one itself.
     */
    public AtomRepository(AtomApiDataSource atomApiDataSource) {
        this.atomApiDataSource = atomApiDataSource;
    }

    /**
     * Leaves atomApiDataSource null. An instance built this way can still resolve the base URL,
     * but any request method would dereference the null data source.
     */
    public AtomRepository() {
    }

    /**
     * Asks the data source to cancel the request started by getConnectedLocation; it does not
     * touch the token step.
     */
    public void cancelGetConnectedLocation() {
        atomApiDataSource.cancelGetConnectedLocation();

    }

    /**
     * Sends a DELETE with a JSON body to url and, on header code 1, hands the parsed Header itself
     * to cb, because no body model is read. Token failures reach cb unchanged. Request-level
     * failures are reported as 5029, with the server's code, 5081, or the data-source exception
     * nested as cause where one exists.
     */
    public void disconnectWireGuardAPI(final String url, String clientId, String clientSecret, final JSONObject requestData, final Callback cb) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {

                // The path is used as given and the access token comes from the token just
                // obtained, so the token is never reused across calls here.
                atomApiDataSource.deleteApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()),
                        url,
                        response.getAccessToken(),
                        requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {

                                // response.data arrives as a generic object, so it is turned back
                                // into JSON with Common.getJSON and re-parsed as an Envelope. This
                                // two-step conversion is how every token-backed method here reads
                                // replies.
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        // Header code 1 is the only success value. For example, a
                                        // header code of 1003 yields 5029 with
                                        // AtomAPIException(1003, server message) as its cause.
                                        if (header.getCode() == 1) {
                                            cb.onSuccess(header);
                                        } else {
                                            cb.onError(getAtomException(new AtomException(5029,
                                                    Errors.getErrorMessage(5029), new AtomAPIException(header.getCode(), header.getMessage()))));
                                        }
                                    } else {
                                        // A reply without a header is still 5029 at the top level,
                                        // but with 5081 nested as cause, so callers can tell it
                                        // apart from a server rejection.
                                        cb.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), new AtomAPIException(5081, Errors.getErrorMessage(5081)))));
                                    }
                                } else {
                                    // An envelope that cannot be parsed at all gives a bare 5029
                                    // with no cause.
                                    cb.onError(getAtomException(new AtomException(5029,
                                            Errors.getErrorMessage(5029))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are wrapped instead of forwarded, so the
                                // caller always sees 5029 at the top level and the original error
                                // as cause.
                                cb.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors keep their own code and are only marked reported.
                                cb.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                // Token errors are passed on as received, without going through getAtomException.
                cb.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                cb.onNetworkError(exception);
            }
        });
    }

    /**
     * Posts the device UUID to url and expects a VpnUserModel back. Success needs both a non-empty
     * VPN username and password, so a body missing either fails with 5034 and the header (code 1)
     * nested. Token failures are rewrapped as AtomAPIException 5034 for both error kinds, where
     * most other methods forward them untouched.
     */
    public void generateUser(String url, String clientId, String clientSecret, String uUid, final Callback<VpnUserModel> cb) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {

                    // The body is built only after the token arrives. HashMap accepts a null uUid,
                    // so the uuid entry is present even when its value is null.
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put(PRM_UUID, uUid);
                    atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url,
                            response.getAccessToken(),
                            requestData,
                            new Callback<Response>() {
                                @Override
                                public void onSuccess(Response response) {
                                    // Same envelope parse as the other calls; everything below
                                    // depends on its header.
                                    Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                    if (envelope != null) {
                                        Header header = envelope.getHeader();
                                        if (header != null) {
                                            if (header.getCode() == 1) {
                                                VpnUserModel vpnUserModel = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), VpnUserModel.class);
                                                // TextUtils.isEmpty treats null and the empty string
                                                // alike, so either missing credential fails the
                                                // check.
                                                if (vpnUserModel != null && !TextUtils.isEmpty(vpnUserModel.getVpnUsername()) && !TextUtils.isEmpty(vpnUserModel.getVpnPassword())) {
                                                    cb.onSuccess(vpnUserModel);
                                                } else {
                                                    // The nested cause here is the success header, so
                                                    // its code is 1 even though the call fails.
                                                    cb.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034), new AtomAPIException(header.getCode(), header.getMessage()))));
                                                }
                                            } else {
                                                // Default SDK code for any rejection whose server
                                                // code is not in the pass-through list below.
                                                int errorCode = 5034;

                                                // These server codes are passed through as the error code
                                                if (header.getCode() == 100016) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 100019) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 100023) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 100027) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 100028) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 100029) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 60001) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 60002) {
                                                    errorCode = header.getCode();
                                                } else if (header.getCode() == 60003) {
                                                    errorCode = header.getCode();
                                                }

                                                // The message is looked up from the chosen code. A
                                                // pass-through code such as 60001 gets the message
                                                // Errors holds for 60001, not the one for 5034.
                                                String errorMessage = Errors.getErrorMessage(errorCode);

                                                // A mapping for the raw server code overrides both
                                                // code and message, even for pass-through codes. For
                                                // example, if Errors.getMappedError(100016) returns
                                                // a mask, the mask's code replaces 100016.
                                                ErrorMask errorMask = Errors.getMappedError(header.getCode());
                                                if (errorMask != null) {
                                                    errorCode = errorMask.getCode();
                                                    errorMessage = errorMask.getMessage();
                                                }

                                                // The cause always carries the untouched server code
                                                // and message, whatever the outer code became.
                                                cb.onError(getAtomException(new AtomException(errorCode, errorMessage, new AtomAPIException(header.getCode(), header.getMessage()))));
                                            }
                                        } else {
                                            // A missing header and a missing envelope both
                                            // collapse to a bare 5034 with no cause.
                                            cb.onError(getAtomException(new AtomException(5034,
                                                    Errors.getErrorMessage(5034))));
                                        }
                                    } else {
                                        cb.onError(getAtomException(new AtomException(5034,
                                                Errors.getErrorMessage(5034))));
                                    }
                                }

                                @Override
                                public void onError(AtomException exception) {
                                    // Data-source errors are nested under 5034; network errors
                                    // below keep their own code.
                                    cb.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034), exception)));
                                }

                                @Override
                                public void onNetworkError(AtomException exception) {
                                    cb.onNetworkError(getAtomThrowableException(exception));
                                }
                            }, true);
            }

            @Override
            public void onError(AtomException exception) {
                // Token errors are wrapped in AtomAPIException 5034 instead of being forwarded, so
                // callers of generateUser see 5034 for token failures too.
                cb.onError(new AtomAPIException(5034, Errors.getErrorMessage(5034), exception));
            }

            @Override
            public void onNetworkError(AtomException exception) {
                // A token network failure still arrives through onNetworkError, only rewrapped
                // with 5034 on top.
                cb.onNetworkError(new AtomAPIException(5034, Errors.getErrorMessage(5034), exception));
            }
        });
    }

    /**
     * Gets a token through Authentication, which receives only the callback. When
     * AtomManager.getInstance() is null, no request starts and the callback is never called, so
     * every method built on this produces no result at all.
     */
    public void getAccessToken(String clientId, String clientSecret, Callback<AccessToken> callback) {
        if (AtomManager.getInstance() != null)
            new Authentication().authenticate(callback);
    }

    /**
     * GETs url as given and succeeds only when the InventoryBody holds a non-empty
     * acknowledgement-server list. A non-1 header, a missing header or envelope, or an empty list
     * all give 5056.
     */
    public void getAcknowledgementServers(final String url, String clientId, String clientSecret,
                                          String resellerId, final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                // The three nulls fill the data source's optional arguments, as in the other plain
                // GETs here; only getSmartConnect passes query parameters.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()),
                        url, response.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                // The reply is parsed in the same two steps used across this class
                                // before the header is read.
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // An empty list counts as failure, so a reply with
                                            // code 1 but no servers still ends in 5056.
                                            if (inventory != null && inventory.getAcknowledgementServer() != null && !inventory.getAcknowledgementServer().isEmpty()) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                                            }
                                        } else {
                                            // For a server rejection, its code and message travel
                                            // as the cause of 5056.
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5056,
                                                    Errors.getErrorMessage(5056), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056,
                                                Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5056,
                                            Errors.getErrorMessage(5056))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Unlike the sibling inventory calls, data-source errors are not
                                // rewrapped in 5056; the original exception reaches the caller,
                                // only marked reported.
                                callback.onError(getAtomException(exception));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors keep their code and gain the reported flag.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });


    }

    /**
     * Fetches configurations for one device type by appending it as a path segment: url
     * "inventory" with deviceType "android" requests "inventory/android". Success needs a
     * non-empty OVPN configuration list, and each failure path reports 5080.
     */
    public void getAllConfigurations(final String url, String clientId, String clientSecret, final String deviceType,
                                     final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {

                // String concatenation turns a null deviceType into the text null in the path.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + deviceType, response.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            // The envelope body is re-serialised and parsed as
                                            // InventoryBody; only its OVPN configuration list is
                                            // checked.
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // A null list and an empty list are both failures.
                                            if (inventory != null && inventory.getOvpnConfiguration() != null && !inventory.getOvpnConfiguration().isEmpty()) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080))));
                                            }
                                        } else {
                                            // The server's own code survives only as the nested
                                            // cause; the top-level code is always 5080.
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5080,
                                                    Errors.getErrorMessage(5080), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5080,
                                                Errors.getErrorMessage(5080))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5080,
                                            Errors.getErrorMessage(5080))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5080, so the caller sees
                                // 5080 at the top level.
                                callback.onError(getAtomException(new AtomException(5080,
                                        Errors.getErrorMessage(5080), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors pass through without getAtomException, so the
                                // reported flag is not set here.
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * Fetches the dynamic URL list from a full endpoint, with no token and an empty path. Any
     * envelope with a body counts as success, because the header code is not checked. Missing data
     * or a missing body reports onError(null), so callers must accept a null exception.
     */
    public void getApiUrls(String endpoint, final Callback callback) {
        // The endpoint itself is the base and the path is empty, so getDomainUrl is not involved;
        // this call can run before any base URL is known.
        atomApiDataSource.getApiWebRequest(endpoint,
                "",
                null, null, null, null, new Callback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        Object object = response.data;
                        if (object != null) {
                            Envelope envelope = Common.getObjectFromGSON(Common.getJSON(object, LinkedTreeMap.class), Envelope.class);
                            if (envelope != null && envelope.getBody() != null) {
                                // The body is parsed to ApiUrls and passed on without a null
                                // check.
                                ApiUrls apiUrls = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), ApiUrls.class);
                                callback.onSuccess(apiUrls);
                            } else {
                                callback.onError(null);
                            }
                        } else {
                            // A null payload is reported with a null exception rather than an SDK
                            // error code.
                            callback.onError(null);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        callback.onNetworkError(exception);
                    }
                }, false);
    }

    /**
     * Same flow as getCountries, but it checks the channel list and reports 5093. Token network
     * failures are delivered through onError, not onNetworkError.
     */
    public void getChannels(final String url, String clientId, String clientSecret, final String deviceType,
                            final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The device type is appended as one path segment, exactly as in getCountries.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + deviceType, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // At least one channel is needed; size() > 0 is the
                                            // same test as !isEmpty().
                                            if (inventory != null && inventory.getChannels() != null && inventory.getChannels().size() > 0) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5093,
                                                        Errors.getErrorMessage(5093))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            // Server rejections carry the server's code nested
                                            // under 5093.
                                            callback.onError(getAtomException(new AtomException(5093,
                                                    Errors.getErrorMessage(5093), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5093,
                                                Errors.getErrorMessage(5093))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5093,
                                            Errors.getErrorMessage(5093))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are wrapped under 5093.
                                callback.onError(getAtomException(new AtomException(5093,
                                        Errors.getErrorMessage(5093), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Request-level network errors go out through onNetworkError
                                // unwrapped.
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                // Token-level network failures are routed to onError, so callers of getChannels
                // never get onNetworkError from the token step.
                callback.onError(exception);
            }
        });

    }

    /**
     * Fetches cities for a device type. Success needs a non-empty city list, and request failures
     * report 5055. Request network errors go to onNetworkError marked reported, while token
     * network errors go to onError.
     */
    public void getCities(final String url, String clientId, String clientSecret, final String deviceType,
                          final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {

                // The path is url plus "/" plus deviceType, the same shape as the other inventory
                // calls.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + deviceType, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // A city list that is null or empty gives 5055 even
                                            // with header code 1.
                                            if (inventory != null && inventory.getCities() != null && !inventory.getCities().isEmpty()) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5055,
                                                    Errors.getErrorMessage(5055), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5055,
                                                Errors.getErrorMessage(5055))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5055,
                                            Errors.getErrorMessage(5055))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5055.
                                callback.onError(getAtomException(new AtomException(5055,
                                        Errors.getErrorMessage(5055), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Unlike getChannels and getCountries, the request's network error
                                // is marked reported before it is forwarded.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                // Token network failures land in onError.
                callback.onError(exception);
            }
        });
    }

    /**
     * Requests the current location only when the SDK reports the VPN status CONNECTED. In any
     * other status, or without an AtomManager, the token is fetched but no request is made and the
     * callback is never called. The data source returns a parsed LocationResponse, so no envelope
     * handling happens here.
     */
    public void getConnectedLocation(final String url, String clientId, String clientSecret,
                                     final Callback<LocationResponse> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {

                AtomManager atomManager = AtomManager.getInstance();

                // The location is only requested while the VPN is connected
                if (atomManager != null) {
                    // The status is read only after the token arrives. A status change during the
                    // token fetch therefore decides whether the request goes out.
                    String status = atomManager.getCurrentVpnStatus(atomManager.mContext);
                    // The comparison ignores case, and a null status simply fails it.
                    if ("CONNECTED".equalsIgnoreCase(status)) {
                        // A dedicated data-source method is used, whose request
                        // getCancelGetConnectedLocation can cancel.
                        atomApiDataSource.getApiWebRequestForConnectedLocationOnly(getDomainUrl(AtomManager.getAppInstance()), url,
                                accessToken.getAccessToken(),
                                null, null, null,
                                new Callback<LocationResponse>() {
                                    @Override
                                    public void onSuccess(LocationResponse response) {
                                        // The response is passed on without a null or content
                                        // check.
                                        callback.onSuccess(response);
                                    }

                                    @Override
                                    public void onError(AtomException exception) {
                                        // Errors are forwarded unwrapped, only marked reported.
                                        callback.onError(getAtomException(exception));
                                    }

                                    @Override
                                    public void onNetworkError(AtomException exception) {
                                        callback.onNetworkError(exception);
                                    }
                                }, true);
                    }
                }
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * Fetches countries for a device type. Success needs a non-empty country list; failures report
     * 5056, the same code used by getAcknowledgementServers and getSmartConnect.
     */
    public void getCountries(final String url, String clientId, String clientSecret, final String deviceType,
                             final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The path is built the same way as in the other device-type inventory calls.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + deviceType, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // A null or empty country list gives 5056.
                                            if (inventory != null && inventory.getCountries() != null && !inventory.getCountries().isEmpty()) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                                            }
                                        } else {
                                            // The server's code and message are kept as the cause.
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5056,
                                                    Errors.getErrorMessage(5056), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056,
                                                Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5056,
                                            Errors.getErrorMessage(5056))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are wrapped under 5056.
                                callback.onError(getAtomException(new AtomException(5056,
                                        Errors.getErrorMessage(5056), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors pass through unmarked.
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * Appends the reseller id carried by the access token, not a caller value: url "dc" with
     * reseller id "42" requests "dc/42". Success needs at least one data center, and failures
     * report 5054.
     */
    public void getDataCenters(final String url, String clientId, String clientSecret,
                               final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // Java string concatenation would put the text null into the path if the token
                // holds no reseller id.
                final String resellerId = accessToken.getResellerId();
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + resellerId, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // An empty data-center list gives 5054 even with
                                            // header code 1.
                                            if (inventory != null && inventory.getDataCenters() != null && inventory.getDataCenters().size() > 0) {
                                                callback.onSuccess(inventory);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5054,
                                                        Errors.getErrorMessage(5054))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5054,
                                                    Errors.getErrorMessage(5054), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5054,
                                                Errors.getErrorMessage(5054))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5054,
                                            Errors.getErrorMessage(5054))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are wrapped under 5054.
                                callback.onError(getAtomException(new AtomException(5054,
                                        Errors.getErrorMessage(5054), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // The request's network errors are marked reported before
                                // forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                // Token network failures are routed to onError, as in getChannels and getCities.
                callback.onError(exception);
            }
        });
    }

    /**
     * Picks the base URL. The base URL in the active AtomManager configuration wins. If there is
     * no manager, or its base URL is null, the base URL held by the ApiUrls singleton for the
     * given context is used. Only null triggers the fallback.
     */
    public String getDomainUrl(Context context) {
        if (AtomManager.getInstance() != null) {
            // getAtomConfiguration() is dereferenced without a check, so an existing manager must
            // hold a configuration.
            String domain = AtomManager.getInstance().getAtomConfiguration().getBaseUrl();
            if (domain != null) return domain;
        }
        // The context is used only on this fallback path.
        return ApiUrls.getInstance(context).getBaseUrl();
    }

    /**
     * Posts the username as sUsername and returns the ConnectionDetails body. Any non-null parse
     * counts as success, with no field checks. Failures report 5044.
     */
    public void getLastConnectionDetail(String url, String clientId, String clientSecret, final String username,
                                        final Callback<ConnectionDetails> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                /*
                 * Prepare post body
                 */
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put(PRM_USERNAME, username);

                // A form-style POST, unlike the JSON posts used by the server queries.
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()),
                        url,
                        accessToken.getAccessToken(),
                        requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            // The body is parsed as ConnectionDetails; no field
                                            // inside it is checked.
                                            ConnectionDetails connectionDetails = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), ConnectionDetails.class);
                                            if (connectionDetails != null) {
                                                callback.onSuccess(connectionDetails);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5044,
                                                        Errors.getErrorMessage(5044))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            // A server rejection is nested under 5044 with its own
                                            // code and message.
                                            callback.onError(getAtomException(new AtomException(5044,
                                                    Errors.getErrorMessage(5044), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5044,
                                                Errors.getErrorMessage(5044))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5044,
                                            Errors.getErrorMessage(5044))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5044.
                                callback.onError(getAtomException(new AtomException(5044,
                                        Errors.getErrorMessage(5044), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors are marked reported before forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    /**
     * Sends an unauthenticated GET to a full endpoint and hands over the raw response.data
     * unparsed. A null payload gives onError(null).
     */
    public void getLocalData(String endpoint, final Callback callback) {
        atomApiDataSource.getApiWebRequest(endpoint, "", null, null, null, null, new Callback<Response>() {
            @Override
            public void onSuccess(Response response) {
                Object object = response.data;
                if (object != null) {
                    // No envelope parsing or header check takes place, so any non-null payload
                    // counts as success.
                    callback.onSuccess(object);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        }, false);
    }

    /**
     * Looks up location data for the caller's IP. Success needs a non-empty ISO2 value, and
     * failures report 5114.
     */
    public void getLocationFromIP(final String url, String clientId, String clientSecret,
                                  final Callback<IP2LocationResponse> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            IP2LocationResponse ip2LocationResponse = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), IP2LocationResponse.class);
                                            // A body without an ISO2 value, null or empty, is
                                            // treated as a failed lookup.
                                            if (ip2LocationResponse != null && !TextUtils.isEmpty(ip2LocationResponse.getIso2())) {
                                                callback.onSuccess(ip2LocationResponse);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5114,
                                                        Errors.getErrorMessage(5114))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            // Server rejections are wrapped under 5114.
                                            callback.onError(getAtomException(new AtomException(5114,
                                                    Errors.getErrorMessage(5114), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5114,
                                                Errors.getErrorMessage(5114))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5114,
                                            Errors.getErrorMessage(5114))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5114.
                                callback.onError(getAtomException(new AtomException(5114,
                                        Errors.getErrorMessage(5114), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors pass through unmarked.
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    /**
     * Fetches analytics event settings. Success needs a body whose MP event is present. A missing
     * header reports 5081 directly; other failures, including any exception thrown while handling
     * the reply, report 5029.
     */
    public void getMPAnalyticsEvents(String url, String clientId, String clientSecret, final Callback<MPBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {

                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                // This parse sits outside the try below; only the steps after it
                                // are guarded.
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                // The try also covers the callback calls, so an exception thrown
                                // inside callback.onSuccess is turned into a 5029 onError.
                                try {
                                    if (envelope != null) {
                                        Header header = envelope.getHeader();
                                        if (header != null) {
                                            if (header.getCode() == 1) {
                                                MPBody body = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), MPBody.class);
                                                // If the body is null or has no MP event, the
                                                // request is reported as 5029.
                                                if (body != null && body.getMpEvent() != null) {
                                                    callback.onSuccess(body);
                                                } else {
                                                    callback.onError(getAtomException(new AtomException(5029,
                                                            Errors.getErrorMessage(5029))));
                                                }
                                            } else {
                                                AtomAPIException apiException = new AtomAPIException(header.getCode(), header.getMessage());
                                                // The server's code is nested under 5029.
                                                callback.onError(getAtomException(new AtomException(5029,
                                                        Errors.getErrorMessage(5029), apiException)));
                                            }
                                        } else {
                                            // A missing header reports 5081 at the top level here,
                                            // while disconnectWireGuardAPI nests 5081 under 5029.
                                            callback.onError(getAtomException(new AtomException(5081,
                                                    Errors.getErrorMessage(5081), null)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5029,
                                                Errors.getErrorMessage(5029), null)));
                                    }
                                } catch (Exception ex) {
                                    // The caught exception becomes the cause, so the original
                                    // failure stays visible.
                                    callback.onError(getAtomException(new AtomException(5029,
                                            Errors.getErrorMessage(5029), ex)));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are forwarded unwrapped, only marked
                                // reported.
                                callback.onError(getAtomException(exception));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    /**
     * Sends an unauthenticated GET whose envelope body is parsed to PolicyJsonResponse. The header
     * is ignored and the parsed value is passed on without a null check. Unlike the other
     * token-free fetches, it passes true as the data source's last argument.
     */
    public void getPolicyJson(String endpoint, final Callback<PolicyJsonResponse> callback) {
        atomApiDataSource.getApiWebRequest(endpoint, "", null, null, null, null,
                new Callback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // The same two-step parse is used even though no token is involved.
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            PolicyJsonResponse policyJsonResponse = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), PolicyJsonResponse.class);
                            callback.onSuccess(policyJsonResponse);
                        } else {
                            // Reports onError(null), so callers must handle a null exception.
                            callback.onError(null);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        callback.onNetworkError(exception);
                    }
                }, true);
    }

    /**
     * Fetches protocols for a device type and returns only the protocol list through
     * CollectionCallback, not the wrapping body. Failures report 5068.
     */
    public void getProtocols(final String url, String clientId, String clientSecret, final String deviceType,
                             final CollectionCallback<InventoryProtocol> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url + "/" + deviceType, accessToken.getAccessToken(), null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            // The body is parsed as ProtocolBody, not
                                            // InventoryBody, unlike the other inventory calls.
                                            ProtocolBody inventory = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), ProtocolBody.class);
                                            // At least one protocol is needed.
                                            if (inventory != null && inventory.getProtocols() != null && inventory.getProtocols().size() > 0) {
                                                // Only the list is passed on; the rest of the body
                                                // is dropped.
                                                callback.onSuccess(inventory.getProtocols());
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5068,
                                                        Errors.getErrorMessage(5068))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            callback.onError(getAtomException(new AtomException(5068,
                                                    Errors.getErrorMessage(5068), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5068,
                                                Errors.getErrorMessage(5068))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5068,
                                            Errors.getErrorMessage(5068))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5068.
                                callback.onError(getAtomException(new AtomException(5068,
                                        Errors.getErrorMessage(5068), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * Follows exactly the same flow as getLocalData: an unauthenticated GET whose non-null raw
     * payload is passed on unparsed, and onError(null) when it is null.
     */
    public void getRemoteConfig(String endpoint, final Callback callback) {
        atomApiDataSource.getApiWebRequest(endpoint, "", null, null, null, null, new Callback<Response>() {
            @Override
            public void onSuccess(Response response) {
                Object object = response.data;
                if (object != null) {
                    callback.onSuccess(object);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        }, false);
    }

    /**
     * Form-encoded speed-test server query keyed by the pre-shared key. The request body and the
     * raw reply JSON are saved before parsing. Success needs a non-empty server queue, and the
     * header is attached to the body. A missing envelope gives 5013, a missing header 5012, an
     * empty queue 5014, and a data-source error 5015.
     */
    public void getServers(final String url, String clientId, String clientSecret, final String psk,
                           final Callback<SpeedTestBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {

                // The body holds only sPsk; no username or reseller id is sent in this overload.
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put(PRM_PSK, psk);

                // Saved before the request goes out, so the stored request is present even if the
                // call fails.
                saveSpeedTestRequestResponse("key_speed_test_request", Common.getJSON(requestData));

                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url,
                        accessToken.getAccessToken(),
                        requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                // The JSON string is kept in a variable because it is both stored
                                // and parsed.
                                String result1 = Common.getJSON(response.data, LinkedTreeMap.class);

                                // Stored before parsing, so the raw reply is kept even when it
                                // turns out to be an error.
                                saveSpeedTestRequestResponse("key_speed_test_response", result1);

                                Envelope envelope = Common.getObjectFromGSON(result1, Envelope.class);

                                if (envelope != null) {
                                    Header header = envelope.getHeader();

                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            SpeedTestBody body = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), SpeedTestBody.class);
                                            if (body != null && body.getServerQueue() != null && !body.getServerQueue().isEmpty()) {
                                                // The envelope header is copied into the result so
                                                // the caller gets the server's code and message
                                                // along with the queue.
                                                body.setHeader(header);
                                                callback.onSuccess(body);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5014,
                                                        Errors.getErrorMessage(5014))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            // In this table every listed code except 1008, 1009
                                            // and 1030 ends up 5029, the same as the default. 1008
                                            // becomes 5077, 1009 becomes 5078 and 1030 becomes
                                            // 5071.
                                            int exCode = 5029;

                                            if (header.getCode() == 1002) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1003) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1004) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1005) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1006) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1008) {
                                                exCode = 5077;
                                            } else if (header.getCode() == 1009) {
                                                exCode = 5078;
                                            } else if (header.getCode() == 1012) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1013) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1014) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1016) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1017) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1051) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1030) {
                                                exCode = 5071;
                                            }

                                            // The message is looked up from the table's code
                                            // before any mapping is applied.
                                            String exMessage = Errors.getErrorMessage(exCode);

                                            // A mapped error for the raw server code wins over the
                                            // table. For example, 1008 first becomes 5077 with its
                                            // message, then both are replaced if
                                            // Errors.getMappedError(1008) returns a mask.
                                            ErrorMask errorMask = Errors.getMappedError(header.getCode());
                                            if (errorMask != null) {
                                                exCode = errorMask.getCode();
                                                exMessage = errorMask.getMessage();
                                            }

                                            callback.onError(getAtomException(new AtomException(exCode, exMessage, exception)));
                                        }
                                    } else {
                                        // A missing header gives 5012 and a missing envelope gives
                                        // 5013, so the two parse failures stay distinct.
                                        callback.onError(getAtomException(new AtomException(5012,
                                                Errors.getErrorMessage(5012))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5013,
                                            Errors.getErrorMessage(5013))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5015, unlike the JSON
                                // overloads, which use 5014.
                                callback.onError(getAtomException(new AtomException(5015,
                                        Errors.getErrorMessage(5015), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors are marked reported before forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    /**
     * JSON variant that writes device type, username and reseller id, plus the encrypted password
     * when WireGuard is selected, directly into the caller's requestData map. The map therefore
     * stays changed after the call. Otherwise it follows the psk overload, with a different code
     * table and 5014 for data-source errors.
     */
    public void getServers(final String url, String clientId, String clientSecret, final HashMap<String, Object> requestData,
                           final VPNCredentials credentials, final VPNProperties vpnProperties,
                           final Callback<SpeedTestBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // Entries are written after the token arrives and overwrite any same-named keys
                // the caller supplied.
                requestData.put(PRM_DEVICE_TYPE, "android");
                requestData.put(PRM_USERNAME, credentials.getUsername());
                requestData.put(PRM_RESELLER_ID, accessToken.getResellerId());

                // The password is only sent when WireGuard is among the selected protocols
                if (Common.isWireGuardSelectedInAnyProtocol(vpnProperties) && AtomManager.getInstance() != null) {
                    // The password form depends on the configured SDK user type, as returned by
                    // getENCP.
                    requestData.put(PRM_PASSWORD, credentials.getENCP(AtomManager.getInstance().getAtomConfiguration().getSDKUserType()));
                }

                // The stored request includes every entry added above, the password too when it
                // was added.
                saveSpeedTestRequestResponse("key_speed_test_request", Common.getJSON(requestData));

                // A JSON POST, so the Object values in the map are serialised as JSON rather than
                // sent as form fields.
                atomApiDataSource.postApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), url,
                        accessToken.getAccessToken(),
                        requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                response.toString();
                                String result1 = Common.getJSON(response.data, LinkedTreeMap.class);

                                // The raw reply is saved under the same key as in the psk
                                // overload, so whichever call ran last is the one kept.
                                saveSpeedTestRequestResponse("key_speed_test_response", result1);

                                Envelope envelope = Common.getObjectFromGSON(result1, Envelope.class);

                                if (envelope != null) {
                                    Header header = envelope.getHeader();

                                    if (header != null) {
                                        int code = header.getCode();
                                        // 5014 is the starting value. The branch below keeps it
                                        // for the listed known codes and replaces it for every
                                        // other code.
                                        int exCode = 5014;
                                        if (code == 1) {
                                            SpeedTestBody body = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), SpeedTestBody.class);
                                            // A null or empty server queue gives 5014 even when
                                            // the header code is 1.
                                            if (body != null && body.getServerQueue() != null && !body.getServerQueue().isEmpty()) {
                                                body.setHeader(header);
                                                callback.onSuccess(body);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5014,
                                                        Errors.getErrorMessage(5014))));
                                            }
                                        } else {
                                            // The server's code and message are kept as the cause
                                            // whatever outer code is chosen.
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());

                                            // Known codes keep 5014 unless mapped below, all others become 5029
                                            if (header.getCode() == 1008) {
                                                exCode = 5077;
                                            } else if (header.getCode() == 1009) {
                                                exCode = 5078;
                                            } else if (header.getCode() == 1030) {
                                                exCode = 5071;
                                            } else if (header.getCode() == 40019) {
                                                exCode = 5172;
                                            } else if (header.getCode() != 1002 && header.getCode() != 11002
                                                    && header.getCode() != 1003 && header.getCode() != 1004
                                                    && header.getCode() != 1005 && header.getCode() != 1006
                                                    && header.getCode() != 1012 && header.getCode() != 1013
                                                    && header.getCode() != 1014 && header.getCode() != 1016
                                                    && header.getCode() != 1017 && header.getCode() != 1051
                                                    && header.getCode() != 1031) {
                                                exCode = 5029;
                                            }

                                            // Worked cases: 1012 is in the keep list and stays
                                            // 5014; 40019 becomes 5172; an unlisted code such as
                                            // 2000 becomes 5029. After that, a mapped mask for the
                                            // raw code replaces both the code and the message.
                                            String exMessage = Errors.getErrorMessage(exCode);

                                            ErrorMask errorMask = Errors.getMappedError(header.getCode());
                                            if (errorMask != null) {
                                                exCode = errorMask.getCode();
                                                exMessage = errorMask.getMessage();
                                            }

                                            // The outer code may be a table code or a mask code;
                                            // the cause always holds the raw one.
                                            callback.onError(getAtomException(new AtomException(exCode, exMessage, exception)));
                                        }
                                    } else {
                                        // A missing header gives 5012 and a missing envelope gives
                                        // 5013, matching the psk overload.
                                        callback.onError(getAtomException(new AtomException(5012,
                                                Errors.getErrorMessage(5012))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5013,
                                            Errors.getErrorMessage(5013))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                exception.getMessage();
                                // Data-source errors are nested under 5014 here, where the psk
                                // overload uses 5015.
                                callback.onError(getAtomException(new AtomException(5014,
                                        Errors.getErrorMessage(5014), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors are marked reported before forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    /**
     * Adds the encrypted password whenever an AtomManager exists, whatever protocol is selected,
     * and does not save the request or the reply. It also mutates the caller's requestData. Its
     * code table gives the final code directly, with no Errors.getMappedError override.
     */
    public void getServersForWireguard(final String url, String clientId, String clientSecret, final HashMap<String, Object> requestData,
                                       final VPNCredentials credentials,
                                       final Callback<SpeedTestBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The same three entries as the JSON getServers, written after the token arrives
                // and overwriting caller keys.
                requestData.put(PRM_DEVICE_TYPE, "android");
                requestData.put(PRM_USERNAME, credentials.getUsername());
                requestData.put(PRM_RESELLER_ID, accessToken.getResellerId());

                if (AtomManager.getInstance() != null) {
                    // Without an AtomManager no password entry is added, but the request is still
                    // sent.
                    requestData.put(PRM_PASSWORD, credentials.getENCP(AtomManager.getInstance().getAtomConfiguration().getSDKUserType()));
                }

                atomApiDataSource.postApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), url,
                        accessToken.getAccessToken(),
                        requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                String result1 = Common.getJSON(response.data, LinkedTreeMap.class);

                                Envelope envelope = Common.getObjectFromGSON(result1, Envelope.class);

                                if (envelope != null) {
                                    Header header = envelope.getHeader();

                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            // The success path matches the other server queries: a
                                            // non-empty queue is required and the header is
                                            // attached.
                                            SpeedTestBody body = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), SpeedTestBody.class);
                                            if (body != null && body.getServerQueue() != null && !body.getServerQueue().isEmpty()) {
                                                body.setHeader(header);
                                                callback.onSuccess(body);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5014,
                                                        Errors.getErrorMessage(5014))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            int exCode = 5029;

                                            // The range check comes first and is exclusive. 40001
                                            // through 49999 give 5012, for example 40019 gives
                                            // 5012 here where the other JSON overload gives 5172.
                                            // 40000 and 50000 fall through to the default 5029.
                                            if (header.getCode() > 40000 && header.getCode() < 50000) {
                                                exCode = 5012;
                                            } else if (header.getCode() == 1002) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1003) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1004) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1005) {
                                                // 1005 and 1006 get their own codes here, 5059 and
                                                // 5060, while the psk overload maps them to 5029 and
                                                // the other JSON overload keeps 5014.
                                                exCode = 5059;
                                            } else if (header.getCode() == 1006) {
                                                exCode = 5060;
                                            } else if (header.getCode() == 1008) {
                                                exCode = 5077;
                                            } else if (header.getCode() == 1009) {
                                                exCode = 5078;
                                            } else if (header.getCode() == 1012) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1013) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1014) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1016) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1017) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1051) {
                                                exCode = 5029;
                                            } else if (header.getCode() == 1030) {
                                                exCode = 5071;
                                            } else if (header.getCode() == 1031) {
                                                // 1031 maps to 5014, the same code used for an empty
                                                // server queue above.
                                                exCode = 5014;
                                            }

                                            // The message always comes from Errors for the chosen
                                            // code; no mask lookup happens in this method.
                                            callback.onError(getAtomException(new AtomException(exCode, Errors.getErrorMessage(exCode), exception)));
                                        }
                                    } else {
                                        // A missing header gives 5012 and a missing envelope gives
                                        // 5013, the same as in both getServers overloads.
                                        callback.onError(getAtomException(new AtomException(5012,
                                                Errors.getErrorMessage(5012))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5013,
                                            Errors.getErrorMessage(5013))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are nested under 5014.
                                callback.onError(getAtomException(new AtomException(5014,
                                        Errors.getErrorMessage(5014), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);

            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * The only GET here that forwards caller query parameters. Success needs a non-empty
     * smart-connect list in the InventoryBody, and every failure reports 5056.
     */
    public void getSmartConnect(String url, String clientId, Map<String, String> queryParams, String clientSecret,
                                final Callback<InventoryBody> callback) {
        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                // queryParams goes in the slot the other GETs fill with null, followed by three
                // more nulls, so a different data-source overload is used.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url, response.getAccessToken(), queryParams, null, null, null,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            InventoryBody SmartConnect = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                            // A smart-connect list that is null or empty gives
                                            // 5056 even with header code 1.
                                            if (SmartConnect != null && SmartConnect.getSmartConnect() != null && !SmartConnect.getSmartConnect().isEmpty()) {
                                                callback.onSuccess(SmartConnect);

                                            } else {
                                                callback.onError(getAtomException(new AtomException(5056,
                                                        Errors.getErrorMessage(5056))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());
                                            // The server's code is nested under 5056.
                                            callback.onError(getAtomException(new AtomException(5056,
                                                    Errors.getErrorMessage(5056), exception)));
                                        }
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056,
                                                Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    callback.onError(getAtomException(new AtomException(5056,
                                            Errors.getErrorMessage(5056))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are wrapped under 5056.
                                callback.onError(getAtomException(new AtomException(5056,
                                        Errors.getErrorMessage(5056), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors pass through unmarked.
                                callback.onNetworkError(exception);
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });
    }

    public void postVpnErrors(String url, String tokenEndpoint, String userType, VPNCredentials credentials, String message, int errorCode) {
    }

    /**
     * Posts requestData as a form and returns the VerifyHost body on code 1, with no field checks.
     * Server codes from 70301 to 70400 inclusive become 5085 unless Errors maps them. Any other
     * rejection uses the raw server code as the SDK code, with the 5085 message. A missing header
     * or envelope is delivered through onNetworkError.
     */
    public void validateDedicatedIp(String url, String clientId, String clientSecret,
                                    HashMap<String, String> requestData,
                                    final Callback<VerifyHost> callback) {

        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), url, response.getAccessToken(), requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            VerifyHost verifyHostBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), VerifyHost.class);
                                            if (verifyHostBody != null) {
                                                callback.onSuccess(verifyHostBody);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5085,
                                                        Errors.getErrorMessage(5085))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());

                                            // Worked cases: 70350 gives 5085, or its mask if one
                                            // exists; 1003 gives an AtomException with code 1003
                                            // and the 5085 message.
                                            if (header.getCode() >= 70301 && header.getCode() <= 70400) {
                                                String errorMessage = Errors.getErrorMessage(5085);
                                                int exCode = 5085;

                                                ErrorMask errorMask = Errors.getMappedError(header.getCode());
                                                if (errorMask != null) {
                                                    exCode = errorMask.getCode();
                                                    errorMessage = errorMask.getMessage();
                                                }

                                                callback.onError(getAtomException(new AtomException(exCode, errorMessage, exception)));
                                            } else {
                                                // Outside the range the server's code becomes the
                                                // outer code, so callers can receive codes outside
                                                // the SDK's own numbering.
                                                callback.onError(getAtomException(new AtomException(header.getCode()
                                                        , Errors.getErrorMessage(5085), exception)));

                                            }
                                        }
                                    } else {
                                        // A reply that parses without a header is reported through
                                        // the network-error callback, not onError.
                                        callback.onNetworkError(getAtomException(new AtomException(5085,
                                                Errors.getErrorMessage(5085))));
                                    }
                                } else {
                                    callback.onNetworkError(getAtomException(new AtomException(5085,
                                            Errors.getErrorMessage(5085))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors go to onError nested under 5085.
                                callback.onError(getAtomException(new AtomException(5085,
                                        Errors.getErrorMessage(5085), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors are marked reported before forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * JSON variant that accepts any object as the body. Success needs a non-null host list, which
     * may be empty. The masked range stops at 70315, so 70316 through 70400 take the raw-code path
     * here, though they are masked in validateDedicatedIp. Data-source errors arrive through
     * onNetworkError as 5085.
     */
    public void validateMultipleDedicatedDNS(String url,
                                             String clientId,
                                             String clientSecret,
                                             Object requestData,
                                             final Callback<MultipleDedicatedDNSBody> callback) {

        getAccessToken(clientId, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                // requestData is sent as JSON as it is, with no entries added by this method.
                atomApiDataSource.postApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), url, response.getAccessToken(), requestData,
                        new Callback<Response>() {
                            @Override
                            public void onSuccess(Response response) {
                                Envelope envelope = Common.getObjectFromGSON(Common.getJSON(response.data, LinkedTreeMap.class), Envelope.class);
                                if (envelope != null) {
                                    Header header = envelope.getHeader();
                                    if (header != null) {
                                        if (header.getCode() == 1) {
                                            MultipleDedicatedDNSBody verifyHostBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), MultipleDedicatedDNSBody.class);
                                            // Only null is rejected; an empty host list counts as
                                            // success.
                                            if (verifyHostBody != null && verifyHostBody.getHosts() != null) {
                                                callback.onSuccess(verifyHostBody);
                                            } else {
                                                callback.onError(getAtomException(new AtomException(5085,
                                                        Errors.getErrorMessage(5085))));
                                            }
                                        } else {
                                            AtomAPIException exception = new AtomAPIException(header.getCode(), header.getMessage());

                                            // Example: 70310 gives 5085 or its mask, while 70320
                                            // gives an AtomException with code 70320 and the 5085
                                            // message.
                                            if (header.getCode() >= 70301 && header.getCode() <= 70315) {
                                                String errorMessage = Errors.getErrorMessage(5085);
                                                int exCode = 5085;

                                                ErrorMask errorMask = Errors.getMappedError(header.getCode());
                                                if (errorMask != null) {
                                                    exCode = errorMask.getCode();
                                                    errorMessage = errorMask.getMessage();
                                                }

                                                callback.onError(getAtomException(new AtomException(exCode, errorMessage, exception)));
                                            } else {
                                                callback.onError(getAtomException(new AtomException(header.getCode()
                                                        , Errors.getErrorMessage(5085), exception)));

                                            }
                                        }
                                    } else {
                                        // A missing header or envelope is reported through
                                        // onNetworkError, as in validateDedicatedIp.
                                        callback.onNetworkError(getAtomException(new AtomException(5085,
                                                Errors.getErrorMessage(5085))));
                                    }
                                } else {
                                    callback.onNetworkError(getAtomException(new AtomException(5085,
                                            Errors.getErrorMessage(5085))));
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                // Data-source errors are reported through onNetworkError as 5085,
                                // where validateDedicatedIp uses onError.
                                callback.onNetworkError(getAtomException(new AtomException(5085,
                                        Errors.getErrorMessage(5085), exception)));
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                // Network errors are marked reported before forwarding.
                                callback.onNetworkError(getAtomThrowableException(exception));
                            }
                        }, true);
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }
        });

    }

    /**
     * Stores data under key through Common.saveData only when a manager with a context exists;
     * otherwise nothing is stored. Exceptions are printed and swallowed, so a storage failure
     * never interrupts the server query that called it.
     */
    private void saveSpeedTestRequestResponse(String key, String data) {
        try {
            if (AtomManager.getInstance() != null && AtomManager.getInstance().mContext != null) {
                Common.saveData(AtomManager.getInstance().mContext, key, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets reported on the given instance and returns that same object, so the flag stays set on
     * an exception that the data source or a caller may still hold. A null argument would throw
     * here.
     */
    private AtomException getAtomException(AtomException atomException) {
        atomException.reported = true;
        return atomException;
    }

    /**
     * Has the same effect as getAtomException and is called on the network-error paths.
     */
    private AtomException getAtomThrowableException(AtomException atomException) {
        atomException.reported = true;
        return atomException;
    }

}
