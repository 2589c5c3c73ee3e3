/*
 * Wraps the notification backend calls in cold flows and builds local banner notifications from
 * string resources. Each backend flow emits Result.Loading first, then the remote data source's
 * result, or a Result.Error if that call throws. Nothing runs until a collector collects the flow,
 * and each new collection repeats the backend call. The banner builders read their description and
 * button text from the injected Context. Only the three "open-url" banners are picked from, by
 * getDashboardNotification.
 */
package com.valtavo.core.data.notification

import android.content.Context
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.model.NotificationData
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import rating.UserSession
import app.firestore.FirestoreManager

class NotificationRepository(
    val context: Context,
    val userManager: UserSession,
    val firestoreManager: FirestoreManager,
    private val remoteDataSource: NotificationRemoteDataSource
) {

    /**
     * Registers the push token at the backend for the user.
     */
    suspend fun registerPushToken(pushToken: String) = flow {
        // The try sits inside the flow builder, so an exception from the remote call is emitted as
        // Result.Error with the original exception rather than thrown to the collector.
        try {
            emit(Result.Loading)
            // When no registered user or credentials exist, the username falls back to an empty
            // string and the backend call is still made.
            val username = userManager.getRegisteredUser()?.vpnCredentials?.username ?: ""
            // getRegisteredUser is read a second time here, so username and uuid come from
            // separate lookups; a missing user gives an empty uuid.
            val userId = userManager.getRegisteredUser()?.uuid ?: ""

            emit(
                remoteDataSource.registerPushToken(
                    username = username,
                    uuid = userId,
                    pushToken = pushToken
                )
            )
        } catch (e: Exception) {
            // Only exceptions thrown inside the try are turned into a Result.Error here;
            // Result.Loading has normally been emitted already, so the collector sees Loading
            // followed by Error.
            emit(Result.Error(e))
        }
    }

    /**
     * Marks notification as read by calling a backend service with
     * notification id
     */
    fun markNotificationAsRead(
        username: String,
        uuid: String,
        notificationId: String
    ) = flow {
        // Loading is emitted before the remote call starts, so a collector can show progress
        // during the whole call.
        emit(Result.Loading)
        emit(remoteDataSource.markNotificationAsRead(username, uuid, notificationId))
    }.catch {
        // The catch operator replaces any upstream exception with the same IOException message and
        // drops the original cause, so collectors cannot tell a network failure from a parse
        // failure.
        emit(Result.Error(IOException("Unable to parse")))
    }

    /**
     * Calls a backend service to delete one notification with
     * notification id.
     */
    fun deleteNotification(
        username: String,
        uuid: String,
        notificationId: String
    ) = flow {
        // Follows the same Loading-then-result order as markNotificationAsRead.
        emit(Result.Loading)
        emit(remoteDataSource.deleteNotification(username, uuid, notificationId))
    }.catch {
        // As with marking as read, every upstream failure becomes the same "Unable to parse"
        // IOException.
        emit(Result.Error(IOException("Unable to parse")))
    }

    /**
     * All three candidates are built first, which reads six strings from the Context. Then one is
     * returned at random with equal chance, so two calls in a row can return different banners.
     */
    fun getDashboardNotification(): NotificationData {
        return listOf(
            openUrlRemoteSecureConnectivity(),
            openUrlPureDomeHomePage(),
            openUrlSupportCenter()
        ).random()
    }

    /**
     * Every local banner shares imageType "banner", priority "local" and action "primary". Only
     * type, value and the two resource strings differ.
     */
    private fun onBoardingNotification(): NotificationData {

        // Strings come from the Context at call time, so they follow the locale that is current
        // when the banner is built.
        val description = context.getString(R.string.des_sign_up_dashboard)
        val ctaTitle = context.getString(R.string.cta_sign_up_dashboard)

        // With type "open-screen", value holds a screen key such as "on-boarding" rather than a
        // URL.
        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "on-boarding",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun switchProtocolNotification(): NotificationData {
        val description = context.getString(R.string.desc_try_proxy)
        val ctaTitle = context.getString(R.string.cta_try_proxy)

        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "protocol-screen",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun splitTunnelingNotification(): NotificationData {
        val description = context.getString(R.string.desc_split_tunneling)
        val ctaTitle =context.getString(R.string.cta_add_apps)

        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "split-tunneling",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun referAFriendNotification(): NotificationData {
        val description = context.getString(R.string.desc_refer_a_friend)
        val ctaTitle = context.getString(R.string.cta_invite_now)

        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "refer-a-friend",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun setupDevicesNotification(): NotificationData {
        val description = context.getString(R.string.desc_setup_device)
        val ctaTitle = context.getString(R.string.cta_see_all_apps)

        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "setup-devices",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun locationsNotification(): NotificationData {
        val description = context.getString(R.string.desc_locations)
        val ctaTitle = context.getString(R.string.cta_try_it_now)

        return NotificationData(
            type = "open-screen",
            notificationDescription = description,
            value = "locations",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    /**
     * With type "open-url", value is a constant key, not the URL text itself.
     */
    private fun openUrlRemoteSecureConnectivity(): NotificationData {
        val description = context.getString(R.string.remote_secure_connectivity_page)
        val ctaTitle = context.getString(R.string.cta_remote_secure_connectivity_page)

        return NotificationData(
            type = "open-url",
            notificationDescription = description,
            value = "URL_REMOTE_SECURE_CONNECTIVITY",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    private fun openUrlPureDomeHomePage(): NotificationData {
        val description = context.getString(R.string.puredome_homepage)
        val ctaTitle = context.getString(R.string.cta_puredome_homepage)

        return NotificationData(
            type = "open-url",
            notificationDescription = description,
            value = "URL_PUREDOME_HOMEPAGE",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }

    /**
     * One of the three candidates used by getDashboardNotification, which gives it a one-in-three
     * chance per call.
     */
    private fun openUrlSupportCenter(): NotificationData {
        val description = context.getString(R.string.puredome_support_center)
        val ctaTitle = context.getString(R.string.cta_puredome_support_center)

        return NotificationData(
            type = "open-url",
            notificationDescription = description,
            value = "URL_SUPPORT_CENTER",
            imageType = "banner",
            priority = "local",
            displayNotificationAction = "primary",
            displayNotificationTitle = ctaTitle
        )
    }
}
