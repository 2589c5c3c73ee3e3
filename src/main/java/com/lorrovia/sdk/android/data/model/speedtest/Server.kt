/*
 * Holds one server entry that Gson or Moshi fills from snake_case JSON keys, that can be copied
 * field by field, and that Android can pass between components as a Parcelable. writeToParcel and
 * the private Parcel constructor form a pair. They move the same fields in the same order, mixing
 * strings and ints, so both must change together or every later field is read from the wrong slot.
 * Each constructor first sets ipTranslation to 1, which later steps or deserialization may
 * overwrite.
 */
package com.lorrovia.sdk.android.data.model.speedtest

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.core.models.UserType
import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

class Server : Parcelable {

    @k_2(name = "host")
    @b_2("host")
    var host: String? = null

    @k_2(name = "protocol_ip")
    @b_2("protocol_ip")
    var protocolIP: String? = null

    @k_2(name = "hub_key")
    @b_2("hub_key")
    var hubKey: String? = null

    @k_2(name = "acknowledgement_server")
    @b_2("acknowledgement_server")
    var acknowledgementServer: String? = null

    @k_2(name = "protocol")
    @b_2("protocol")
    var protocol: String? = ""

    @k_2(name = "country")
    @b_2("country")
    var country: String? = ""

    /**
     * Raw JSON-bound port. It starts as "0", but deserialization or the copy and Parcel
     * constructors can store null or an empty string here, which portNumber hides.
     */
    @k_2(name = "port_number")
    @b_2("port_number")
    var portnumber: String? = "0"

    /**
     * Has no backing field of its own. The getter maps null or "" to "0", so a stored "" reads as
     * "0" and "1194" reads as "1194". The setter applies the same rule, so assigning null stores
     * "0".
     */
    var portNumber: String?
        get() = if (portnumber.isNullOrEmpty()) "0" else portnumber.toString()
        set(portNumber) {
            this.portnumber = if (portNumber.isNullOrEmpty()) "0" else portNumber
        }

    @k_2(name = "server_type")
    @b_2("server_type")
    var serverType: String? = null

    @k_2(name = "speedtest_method")
    @b_2("speedtest_method")
    var speedTestMethod: String = ""

    @k_2(name = "ovpn_obf")
    @b_2("ovpn_obf")
    var ovpnObf: Int = 0

    @k_2(name = "qr_server")
    @b_2("qr_server")
    var qrServer: Int = 0

    @k_2(name = "ip_translation")
    @b_2("ip_translation")
    var ipTranslation: Int = 0

    @k_2(name = "multiport")
    @b_2("multiport")
    var multiPort: Int = 0

    @k_2(name = "configuration_version")
    @b_2("configuration_version")
    var configurationVersion: String? = null

    @k_2(name = "configuration")
    @b_2("configuration")
    var configuration: String? = null

    @k_2(name = "wireguard_configuration")
    @b_2("wireguard_configuration")
    var wireguardConfiguration: String? = null

    @k_2(name = "nasidentifier")
    @b_2("nasidentifier")
    var nasIdentifier: String = ""

    /**
     * Travels through a parcel as an int, 1 for true and 0 for false.
     */
    @k_2(name = "filter_success")
    @b_2("filter_success")
    var isFilterSuccess: Boolean = false

    @k_2(name = "iperf_client_ip")
    @b_2("iperf_client_ip")
    var iperfClientIp: String = ""

    @k_2(name = "iperf_port_range")
    @b_2("iperf_port_range")
    var iperfPortRange: String = ""

    @k_2(name = "iperf_client_status")
    @b_2("iperf_client_status")
    var iperfClientStatus: Int = 0

    @k_2(name = "server_group")
    @b_2("server_group")
    var serverGroup: String = ""

    @k_2(name = "is_experiment_server")
    @b_2("is_experiment_server")
    var isExperimentServer: Int = 0

    @k_2(name = "is_hybrid")
    @b_2("is_hybrid")
    var isHybrid: Int = 0

    @k_2(name = "tb_socket_dns")
    @b_2("tb_socket_dns")
    var tbSocketDNS: String = ""

    /**
     * A null read from a parcel becomes an empty string here, not "0".
     */
    @k_2(name = "tb_socket_port")
    @b_2("tb_socket_port")
    var tbSocketPort: String = "0"


    /**
     * Gson calls a no-argument constructor when one exists. So a deserialized instance whose JSON
     * lacks "ip_translation" keeps 1 rather than the declared 0.
     */
    constructor() {
        ipTranslation = 1
    }

    /**
     * Copies every serialized field from the source, including the raw portnumber without
     * normalizing it. A field added to the class must also be added here, or copies keep its
     * default.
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
        // Replaces the 1 set above with the source's value.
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
        serverGroup = server.serverGroup
        isExperimentServer = server.isExperimentServer
        isHybrid = server.isHybrid
        tbSocketDNS = server.tbSocketDNS
        tbSocketPort = server.tbSocketPort
    }

    /**
     * Reads nothing from this instance; the isHybrid parameter shadows the property. A FREEMIUM
     * user with isHybrid 0 gives true, with 1 gives false, and any other user type gives false.
     */
    @Suppress("WeakerAccess")
    fun isFreemium(userType: UserType, isHybrid: Int): Boolean {
        return userType === UserType.FREEMIUM && isHybrid == 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For non-null String fields, a
     * null read falls back to "".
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
        speedTestMethod = `in`.readString() ?: ""
        multiPort = `in`.readInt()
        ovpnObf = `in`.readInt()
        qrServer = `in`.readInt()
        ipTranslation = `in`.readInt()
        configurationVersion = `in`.readString()
        configuration = `in`.readString()
        wireguardConfiguration = `in`.readString()
        nasIdentifier = `in`.readString() ?: ""
        // Only the value 1 becomes true; any other int is false.
        isFilterSuccess = `in`.readInt() == 1
        iperfClientIp = `in`.readString() ?: ""
        iperfPortRange = `in`.readString() ?: ""
        iperfClientStatus = `in`.readInt()
        serverGroup = `in`.readString() ?: ""
        isExperimentServer = `in`.readInt()
        isHybrid = `in`.readInt()
        tbSocketDNS = `in`.readString() ?: ""
        tbSocketPort = `in`.readString() ?: ""
    }

    /**
     * Strings and ints are interleaved here. Each write must stay at the same position as its
     * matching read in the Parcel constructor.
     */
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
        dest.writeString(serverGroup)
        dest.writeInt(isExperimentServer)
        dest.writeInt(isHybrid)
        dest.writeString(tbSocketDNS)
        dest.writeString(tbSocketPort)
    }

    /**
     * A return of 0 declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up to rebuild
     * Server instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            return Server(parcel)
        }

        /**
         * The new array's entries stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
}
