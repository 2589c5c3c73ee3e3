/*
 * Handles Firebase Cloud Messaging callbacks for token refreshes and data messages. A new token
 * goes to pushNotificationHandler inside runBlocking, so the callback thread waits until
 * updateToken finishes. Data messages whose source contains "Insider" are handed to InsiderHelper,
 * and the method then returns without any further routing. If such a message carries an
 * ins_dl_json payload that parses as intrusive NotificationData, its deep link opens
 * DashboardActivity after one second. Other messages with action "payment_authorize" have their
 * JSON response parsed. Unregistered users get the "secret" field decrypted with RsaDecryptor, and
 * exceptions on both paths are printed and swallowed.
 */
package com.valtavo.service.firebase.push

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.valtavo.core.model.NotificationData
import com.valtavo.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import marketing.InsiderHelper
import notification.PushNotificationHandler
import org.json.JSONObject
import rating.UserSession
import app.config.RsaDecryptor

@AndroidEntryPoint
internal class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject
    lateinit var pushNotificationHandler: PushNotificationHandler

    @Inject
    lateinit var userManager: UserSession

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var decryptKey: RsaDecryptor

    /**
     * runBlocking keeps the Firebase callback thread occupied until the token update completes.
     */
    override fun onNewToken(token: String) {
        runBlocking {
            pushNotificationHandler.updateToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Messages that carry only a notification and an empty data map skip all handling here.
        if (data.isNotEmpty()) {
            /*
                The JSON data is available. Key-value pairs can be accessed through the map.
            */
            if(data.containsKey("source") && data["source"]!!.toString().contains("Insider", ignoreCase = false)){
                try {
                    InsiderHelper.insider.handleFCMNotification(applicationContext,remoteMessage)

                    if(data.containsKey("ins_dl_json")) {
                        val insData = data["ins_dl_json"]
                        if(insData!=null){
                            // Gson maps the same JSON string to NotificationData, and only
                            // intrusive payloads go on to open a deep link.
                            val notificationData : NotificationData? = gson.fromJson(insData, NotificationData::class.java)
                            if(notificationData!= null && notificationData.isIntrusive){
                                val jsonData = JSONObject(insData)
                                try {
                                    val deeplinkIntent : String? = InsiderHelper.getDeepLink(jsonData)
                                    // TextUtils.isEmpty is true for both null and "", so no intent
                                    // is built without a link.
                                    if (!TextUtils.isEmpty(deeplinkIntent)){
                                        val handler = Handler(Looper.getMainLooper())
                                        // Posted to the main looper with a 1000 ms delay;
                                        // FLAG_ACTIVITY_NEW_TASK is required because a Service is
                                        // not an Activity context.
                                        handler.postDelayed({
                                            val intent = Intent(this, DashboardActivity::class.java)
                                            intent.data = Uri.parse(deeplinkIntent)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                        }, 1000L)
                                    }
                                } catch (e : Exception){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                // Insider messages always end here, even when their handling threw.
                return
            }
            // The action must match exactly; a missing "response" value ends handling.
            if (data["action"]?.toString() == "payment_authorize") {
                val dataStr = data["response"]?.toString() ?: return
                try {
                    // JSONObject and getString throw JSONException on malformed JSON or a missing
                    // key, which the catch below absorbs.
                    val response = JSONObject(dataStr)
                    val decryptedResponse = response.getString("vpn_username");
                    if(userManager.isRegistered()){
                        val user = userManager.getRegisteredUser()
                        if(user!=null){
                            val vpnCredentials = user.vpnCredentials
                            if(vpnCredentials!=null){
                                vpnCredentials.password
                            }
                        }
                    } else {
                        // Only unregistered users reach this decryption of the "secret" field.
                        val decryptPassword: String = decryptKey.decrypt(
                            response.getString("secret")
                        );
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
