package proxy

/**
 * The proxy account the tunnel authenticates with.
 */
data class Credentials(
    val username: String,
    val password: String,
)
