package com.lorrovia.sdk.android.data.model.speedtest

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.core.models.UserType
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
/**
 * A server entry mapped by JSON key names and passed as a Parcelable. The parcel constructor and
 * writeToParcel must stay in step.
 */
class Server : Parcelable {

    @Json(name = "host")
    @SerializedName("host")
    var host: String? = null

    @Json(name = "protocol_ip")
    @SerializedName("protocol_ip")
    var protocolIP: String? = null

    @Json(name = "hub_key")
    @SerializedName("hub_key")
    var hubKey: String? = null

    @Json(name = "acknowledgement_server")
    @SerializedName("acknowledgement_server")
    var acknowledgementServer: String? = null

    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = ""

    @Json(name = "country")
    @SerializedName("country")
    var country: String? = ""

    @Json(name = "port_number")
    @SerializedName("port_number")
    var portnumber: String? = "0"

    /**
     * This reads and writes portnumber, treating null or empty as "0". Setting "" stores "0", and
     * a null portnumber reads back as "0".
     */
    var portNumber: String?
        get() = if (portnumber.isNullOrEmpty()) "0" else portnumber.toString()
        set(portNumber) {
            this.portnumber = if (portNumber.isNullOrEmpty()) "0" else portNumber
        }

    @Json(name = "server_type")
    @SerializedName("server_type")
    var serverType: String? = null

    @Json(name = "speedtest_method")
    @SerializedName("speedtest_method")
    var speedTestMethod: String = ""

    @Json(name = "ovpn_obf")
    @SerializedName("ovpn_obf")
    var ovpnObf: Int = 0

    @Json(name = "qr_server")
    @SerializedName("qr_server")
    var qrServer: Int = 0

    @Json(name = "ip_translation")
    @SerializedName("ip_translation")
    var ipTranslation: Int = 0

    @Json(name = "multiport")
    @SerializedName("multiport")
    var multiPort: Int = 0

    @Json(name = "configuration_version")
    @SerializedName("configuration_version")
    var configurationVersion: String? = null

    @Json(name = "configuration")
    @SerializedName("configuration")
    var configuration: String? = null

    @Json(name = "wireguard_configuration")
    @SerializedName("wireguard_configuration")
    var wireguardConfiguration: String? = null

    @Json(name = "nasidentifier")
    @SerializedName("nasidentifier")
    var nasIdentifier: String = ""

    @Json(name = "filter_success")
    @SerializedName("filter_success")
    var isFilterSuccess: Boolean = false

    @Json(name = "iperf_client_ip")
    @SerializedName("iperf_client_ip")
    var iperfClientIp: String = ""

    @Json(name = "iperf_port_range")
    @SerializedName("iperf_port_range")
    var iperfPortRange: String = ""

    @Json(name = "iperf_client_status")
    @SerializedName("iperf_client_status")
    var iperfClientStatus: Int = 0

    @Json(name = "server_group")
    @SerializedName("server_group")
    var serverGroup: String = ""

    @Json(name = "is_experiment_server")
    @SerializedName("is_experiment_server")
    var isExperimentServer: Int = 0

    @Json(name = "is_hybrid")
    @SerializedName("is_hybrid")
    var isHybrid: Int = 0

    @Json(name = "tb_socket_dns")
    @SerializedName("tb_socket_dns")
    var tbSocketDNS: String = ""

    @Json(name = "tb_socket_port")
    @SerializedName("tb_socket_port")
    var tbSocketPort: String = "0"


    /**
     * A new Server starts with ipTranslation 1, not the field default 0.
     */
    constructor() {
        ipTranslation = 1
    }

    /**
     * This copies from another Server, so ipTranslation ends up with the source's value.
     */
    constructor(server: Server) {
        ipTranslation = 1
        host = server.host
        protocolIP = server.protocolIP
        hubKey = server.hubKey
        acknowledgementServer = server.acknowledgementServer
        protocol = server.protocol
        country = server.country
        portnumber = server.portnumber
        serverType = server.serverType
        speedTestMethod = server.speedTestMethod
        ovpnObf = server.ovpnObf
        qrServer = server.qrServer
        ipTranslation = server.ipTranslation
        multiPort = server.multiPort
        configurationVersion = server.configurationVersion
        configuration = server.configuration
        wireguardConfiguration = server.wireguardConfiguration
        nasIdentifier = server.nasIdentifier
        isFilterSuccess = server.isFilterSuccess
        iperfClientIp = server.iperfClientIp
        iperfPortRange = server.iperfPortRange
        iperfClientStatus = server.iperfClientStatus
        isExperimentServer = server.isExperimentServer
        isHybrid = server.isHybrid
        tbSocketDNS = server.tbSocketDNS
        tbSocketPort = server.tbSocketPort
    }

    @Suppress("WeakerAccess")
    fun isFreemium(userType: UserType, isHybrid: Int): Boolean {
        return userType === UserType.FREEMIUM && isHybrid == 0
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A change to one must be
     * mirrored in the other, or every later field reads the wrong value.
     */
    private constructor(`in`: Parcel) {
        ipTranslation = 1
        host = `in`.readString()
        protocolIP = `in`.readString()
        hubKey = `in`.readString()
        acknowledgementServer = `in`.readString()
        protocol = `in`.readString()
        country = `in`.readString()
        portnumber = `in`.readString()
        serverType = `in`.readString()
        // Non-null String fields fall back to an empty string when the parcel holds null.
        speedTestMethod = `in`.readString() ?: ""
        multiPort = `in`.readInt()
        ovpnObf = `in`.readInt()
        qrServer = `in`.readInt()
        // This replaces the 1 set at the top of this constructor.
        ipTranslation = `in`.readInt()
        configurationVersion = `in`.readString()
        configuration = `in`.readString()
        wireguardConfiguration = `in`.readString()
        nasIdentifier = `in`.readString() ?: ""
        // Booleans travel as ints: 1 is true, anything else is false.
        isFilterSuccess = `in`.readInt() == 1
        iperfClientIp = `in`.readString() ?: ""
        iperfPortRange = `in`.readString() ?: ""
        iperfClientStatus = `in`.readInt()
        isExperimentServer = `in`.readInt()
        isHybrid = `in`.readInt()
        tbSocketDNS = `in`.readString() ?: ""
        tbSocketPort = `in`.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(protocolIP)
        dest.writeString(hubKey)
        dest.writeString(acknowledgementServer)
        dest.writeString(protocol)
        dest.writeString(country)
        dest.writeString(portnumber)
        dest.writeString(serverType)
        dest.writeString(speedTestMethod)
        // multiPort is written before ovpnObf, unlike the declaration order, and the reader
        // follows the same order.
        dest.writeInt(multiPort)
        dest.writeInt(ovpnObf)
        dest.writeInt(qrServer)
        dest.writeInt(ipTranslation)
        dest.writeString(configurationVersion)
        dest.writeString(configuration)
        dest.writeString(wireguardConfiguration)
        dest.writeString(nasIdentifier)
        dest.writeInt(if (isFilterSuccess) 1 else 0)
        dest.writeString(iperfClientIp)
        dest.writeString(iperfPortRange)
        dest.writeInt(iperfClientStatus)
        dest.writeInt(isExperimentServer)
        dest.writeInt(isHybrid)
        dest.writeString(tbSocketDNS)
        dest.writeString(tbSocketPort)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static CREATOR to rebuild a Server from a parcel, and the companion's
     * name provides it.
     */
    companion object CREATOR : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            return Server(parcel)
        }

        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
}
