/*
 * Declares the backend calls for Retrofit, which builds the implementation; each is a suspend
 * function that returns once the answer arrives. Callers see two layers of outcome: the HTTP
 * status on Response, then Envelope.code and message inside the parsed body. Paths have no leading
 * slash, so Retrofit resolves them relative to the base URL's path. Each params map is flattened
 * into one query or form pair per entry, with the value sent through toString.
 */
package com.valtavo.core.api

import com.valtavo.core.model.AccountInfo
import com.valtavo.core.model.AdminInfo
import com.valtavo.core.model.ClaimCredentialsResponse
import com.valtavo.core.model.CreatePolicyDedicatedVps
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.ExperimentResponse
import com.valtavo.core.model.FeatureFlag
import com.valtavo.core.model.FirestoreToken
import com.valtavo.core.model.Gateways
import com.valtavo.core.model.IpAddress
import com.valtavo.core.model.OVpnConfiguration
import com.valtavo.core.model.OtherDevices
import com.valtavo.core.model.PortForwardingModel
import com.valtavo.core.model.PostureRulesResponse
import com.valtavo.core.model.SwitchWorkspaceAuthToken
import com.valtavo.core.model.UserConfiguration
import com.valtavo.core.model.UserProfileResponse
import com.valtavo.core.model.UserResponse
import com.valtavo.core.model.WireGuardConfiguration
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The app's backend (dialer). Plain reads are GET with the params as query; calls that send keys
 * or change something on the server are form POSTs. Every answer comes wrapped in an Envelope. Paths named in the app (ErrorReportingInterceptor's
 * lists) are used as they are; the others are named after the method.
 */
interface DialerApi {

    @GET("getAdminInfo")
    suspend fun getAdminInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<AdminInfo>>

    @GET("getAccountSecret")
    suspend fun getAccountSecret(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<AccountInfo>>

    /**
     * Because it returns Response, an HTTP error does not throw: body() is null and the server's
     * text is in errorBody(). Network failures still throw IOException from the suspend call.
     */
    @GET("user/profile/v3")
    suspend fun getUserProfile(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<UserProfileResponse>>

    @GET("v1/app/user/dedicatedipdetails")
    suspend fun getDedicatedIpDetails(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<DedicatedIPDetails>>

    @GET("user/experiments/v3")
    suspend fun getExperiments(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<ExperimentResponse>>

    @GET("v1/app/user/featureflag")
    suspend fun getFeatureFlag(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<FeatureFlag>>

    @GET("getFirestoreToken")
    suspend fun getFirestoreToken(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Response<Envelope<FirestoreToken>>

    @GET("getGateways")
    suspend fun getGateways(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Gateways>>

    @GET("v1/app/network/ipaddress")
    suspend fun getIpAddress(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<IpAddress>>

    @GET("getOtherDevices")
    suspend fun getOtherDevices(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<OtherDevices>>

    @GET("getOvpnConfig")
    suspend fun getOvpnConfig(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<OVpnConfiguration>>

    @GET("v1/app/user/portforwarding")
    suspend fun getPortForwarding(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<PortForwardingModel>>

    @GET("v2/app/posture/rules")
    suspend fun getPostureRules(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<PostureRulesResponse>>

    @GET("getSwitchWorkspaceAuthToken")
    suspend fun getSwitchWorkspaceAuthToken(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<SwitchWorkspaceAuthToken>>

    @GET("v1/app/user/configurationrules")
    suspend fun getUserConfigurationRules(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<UserConfiguration>>

    /**
     * A POST despite its get name: its params go in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("getWireGuardPeers")
    suspend fun getWireGuardPeers(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<WireGuardConfiguration>>

    @FormUrlEncoded
    @POST("getTroubleshootGateways")
    suspend fun getTroubleshootGateways(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<CreatePolicyDedicatedVps>>

    /**
     * Envelope<Any> leaves data untyped: Gson fills it with whatever JSON arrives, with objects as
     * maps, arrays as lists and numbers as Double.
     */
    @FormUrlEncoded
    @POST("ackTroubleshootGateways")
    suspend fun ackTroubleshootGateways(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    /**
     * Unlike the form POSTs, the body goes out exactly as the caller builds it, content type
     * included.
     */
    @POST("killSession")
    suspend fun killSession(@Body body: RequestBody): Response<Envelope<Any>>

    /**
     * This and the four form POSTs after it return Envelope<Any>, so what they report is read from
     * the HTTP status, code and message.
     */
    @FormUrlEncoded
    @POST("sendDeviceActivity")
    suspend fun sendDeviceActivity(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST("registerPushToken")
    suspend fun registerPushToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST("markNotificationRead")
    suspend fun markNotificationRead(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST("deleteNotification")
    suspend fun deleteNotification(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST("createSupportTicket")
    suspend fun createSupportTicket(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<Any>>

    /**
     * Has a versioned path like the profile and experiments reads, but is a form POST; the claimed
     * credentials come back as ClaimCredentialsResponse.
     */
    @FormUrlEncoded
    @POST("user/claimcredentials/v3")
    suspend fun claimCredentials(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<ClaimCredentialsResponse>>

    /**
     * One of the few form POSTs with a typed payload: the envelope's data is parsed as
     * UserResponse.
     */
    @FormUrlEncoded
    @POST("createReferralSubscription")
    suspend fun createReferralSubscription(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Response<Envelope<UserResponse>>
}
