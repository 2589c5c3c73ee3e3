/*
 * String constants for notification origin, type and category values, exposed to Java as
 * NotificationDataKt.
 */
@file:JvmName("NotificationDataKt")

package com.valtavo.core.model

const val NOTIFICATION_ORIGIN_LOCAL = "local"
const val NOTIFICATION_TYPE_BANNER = "banner"
const val NOTIFICATION_CATEGORY_FIRESTORE = "firestore"
const val NOTIFICATION_CATEGORY_PUSH = "push"
