package app.state

import com.valtavo.ui.dashboard.ui.home.HomeFragment

/**
 * The form the home screen imports: whether its view model's VPN state is state (VpnStateUtils).
 */
fun isVpnState(fragment: HomeFragment, state: String): Boolean = VpnStateUtils.isState(fragment, state)
