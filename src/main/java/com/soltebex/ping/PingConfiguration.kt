package com.soltebex.ping

import android.os.Parcelable
import com.soltebex.event.UtbPingHostType
import kotlinx.android.parcel.Parcelize

/**
 * Ping 操作配置
 */
@Parcelize
data class PingConfiguration(
    val host: String? = null,
    val packetRequestCount: Int = 0,
    val pingRequestInterval: Int = 0,
    val utbPingHostType: UtbPingHostType= UtbPingHostType.NONE
) : Parcelable {

}
