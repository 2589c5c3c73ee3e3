package com.valtavo.core.model

/**
 * The app and device values sent with every backend request (ApiParams) and used for the
 * interceptors' username fallback. Set once at start through setBasicParams.
 */
object BuildApi {
    var VERSION_NAME: String = ""
        private set
    var RELEASE_TYPE: String = ""
        private set
    var DEVICE_ID: String = ""
        private set
    var DEVICE_MODEL: String = ""
        private set
    var DEVICE_TYPE: String = ""
        private set

    fun setBasicParams(
        versionName: String,
        releaseType: String,
        deviceId: String,
        deviceModel: String,
        deviceType: String
    ) {
        VERSION_NAME = versionName
        RELEASE_TYPE = releaseType
        DEVICE_ID = deviceId
        DEVICE_MODEL = deviceModel
        DEVICE_TYPE = deviceType
    }
}
