package proxy

/**
 * Where the proxy tunnel sends traffic: the server's address and host name, its port and scheme,
 * and the notification to show while connected.
 */
data class ProxyProperties(
    val address: String,
    val host: String,
    val port: String,
    val scheme: String,
    val notificationConfigs: ProxyNotification?,
)
