package auth

/**
 * The proxy tunnel's credentials, set by AppUtils.startService before LocalVpnService starts:
 * tokenAuth (Base64 of the username's MD5 and a suffix) and basicAuth (Base64 of username:password).
 */
class ProxyAuth {
    var tokenAuth: String = ""
    var basicAuth: String = ""

    companion object {
        @JvmStatic
        val instance = ProxyAuth()
    }
}
