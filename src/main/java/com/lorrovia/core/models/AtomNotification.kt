/*
 * Holds notification settings: an id, title, optional connected message, icon int and theme color.
 * Instances come only from the nested Builder because both constructors are private; the Builder
 * constructor chosen decides whether a connected message is present, and build() calls the
 * matching private constructor. All properties remain writable after build.
 */
package com.lorrovia.core.models

import androidx.annotation.ColorInt

class AtomNotification {
    var notificationId: Int
    var notificationTitle: String?
    var notificationConnectedMessage: String? = null
    var notificationIcon: Int
    @ColorInt
    var themeColor: Int

    private constructor(
        notificationId: Int,
        notificationTitle: String,
        notificationIcon: Int,
        @ColorInt themeColor: Int
    ) {
        this.notificationId = notificationId
        this.notificationTitle = notificationTitle
        this.notificationIcon = notificationIcon
        this.themeColor = themeColor
    }

    /**
     * Reuses the four-argument constructor for the shared fields, then adds the message.
     */
    private constructor(
        notificationId: Int,
        notificationTitle: String,
        notificationConnectedMessage: String?,
        notificationIcon: Int,
        @ColorInt themeColor: Int
    ) : this(notificationId, notificationTitle, notificationIcon, themeColor) {
        this.notificationConnectedMessage = notificationConnectedMessage
    }

    class Builder {
        private var notificationId = 0
        /**
         * lateinit cannot fail in build(), because both Builder constructors assign the title.
         */
        private lateinit var notificationTitle: String
        private var notificationConnectedMessage: String? = null
        private var notificationIcon = 0

        @ColorInt
        private var themeColor = 0

        constructor(
            notificationId: Int, notificationTitle: String,
            notificationIcon: Int, @ColorInt themeColor: Int
        ) {
            this.notificationId = notificationId
            this.notificationTitle = notificationTitle
            this.notificationIcon = notificationIcon
            this.themeColor = themeColor
        }

        /**
         * The message is non-null here, so build() always takes the five-argument path for this
         * Builder.
         */
        constructor(
            notificationId: Int, notificationTitle: String,
            notificationConnectedMessage: String,
            notificationIcon: Int, @ColorInt themeColor: Int
        ) {
            this.notificationId = notificationId
            this.notificationTitle = notificationTitle
            this.notificationConnectedMessage = notificationConnectedMessage
            this.notificationIcon = notificationIcon
            this.themeColor = themeColor
        }

        fun build(): AtomNotification {
            // A null message, possible only from the four-argument Builder constructor, selects
            // the constructor without one.
            return if (notificationConnectedMessage != null) {
                AtomNotification(
                    notificationId,
                    notificationTitle,
                    notificationConnectedMessage,
                    notificationIcon,
                    themeColor
                )
            } else {
                AtomNotification(
                    notificationId,
                    notificationTitle,
                    notificationIcon,
                    themeColor
                )
            }
        }
    }
}
