/*
 * Drives a settings screen where the user picks a VPN protocol, turns automatic protocol, fallback
 * connection and automatic port on or off, and sets a port range. onViewCreated looks up the
 * preferences by key and mirrors viewModel.appState into them. Clicks then reach
 * onPreferenceTreeClick, which either applies the choice at once through the view model or opens a
 * dialog whose listeners receive this fragment and the key. handleKeyChange applies a change for a
 * key, and toggleProtocolCheckbox undoes a click on one. updateProtocolCheckboxes first refreshes
 * the multiport section through updateMultiportStatus and updatePortSummary, which also write the
 * shown port back to state.
 */
package app.protocol.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import androidx.preference.TwoStatePreference
import analytics2.AppEvent
import app.accountdetails.coroutines.MultiActionClickListener
import app.connection3.DismissClickListener
import app.connection3.RetryListener
import app.util2.ThemeColorResolver
import app.widget2.WidgetUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel
import com.valtavo.util.BadgePreference
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref

/**
 * The preference fields stay null until onViewCreated assigns them, and stay null for any key
 * missing from the XML. Every use goes through ?., so a missing preference is skipped rather than
 * failing.
 */
class ProtocolPreferenceFragment : BaseInjectFragment() {
    var tcpPref: CheckBoxPreference? = null
    var udpPref: CheckBoxPreference? = null
    var ikevPref: CheckBoxPreference? = null
    var proxyPref: CheckBoxPreference? = null
    var wireGuardPref: CheckBoxPreference? = null
    var connectToFallBackPref: CheckBoxPreference? = null
    var selectProtocolCategory: PreferenceCategory? = null
    var automaticProtocolPref: SwitchPreference? = null
    var automaticPortStatusPref: SwitchPreference? = null
    var multiportRangePref: BadgePreference? = null
    var multiportCategory: PreferenceCategory? = null
    var restoringState = false

    /** The two-state preference whose click waits on the dialog it opened. */
    @JvmField var pendingPreference: TwoStatePreference? = null

    /**
     * Created lazily on first access and scoped to this fragment by the viewModels delegate.
     */
    val viewModel by viewModels<ProtocolViewModel>()

    public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Preferences are loaded whenever this instance has no screen set yet
        if (preferenceScreen == null) {
            setPreferencesFromResource(R.xml.protocol_preferences, rootKey)
        }
    }


    /**
     * A TwoStatePreference flips its own isChecked before the click reaches this method, so every
     * isChecked read below sees the new state. For unregistered or expired users the method
     * returns true without calling super, which consumes the click.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Clicks on preferences that are not two-state store null here.
        pendingPreference = preference as? TwoStatePreference
        // An unregistered user is put back on automatic protocol, with a greyed category title,
        // and is sent to AuthActivity.
        if (!viewModel.userManager.isRegistered()) {
            automaticProtocolPref?.isChecked = true
            applyCategoryTitleColor(true, selectProtocolCategory, requireContext())
            applyAutomaticProtocol(true)
            startActivity(Intent(activity, AuthActivity::class.java))
            return true
        }
        // An expired account only gets an information dialog; no setting changes.
        if (viewModel.userManager.isExpired()) {
            DialogBuilder(activity as Context)
                .setTitle(getString(R.string.status_account_expired))
                .setMessage(getString(R.string.expired_account_desc))
                .setup()
                .setPositiveButton(R.string.ok, DialogConfirmListener(this, 0))
                .create()
                .show()
            return true
        }
        // Only the exact status string "CONNECTED" counts as connected. Any other status lets the
        // choice apply right away below.
        val isConnected = viewModel.atom.currentVpnStatus == "CONNECTED"
        val key = preference.key
        // Example: connected on UDP and the user clicks TCP. keyToProtocol gives "TCP", which
        // differs from "UDP", and protocolToKey("UDP") differs from the key, so the reconnect
        // dialog opens.
        if (isConnected && isKeyApplicable(key)) {
            if (protocolToKey(viewModel.appState.protocol) != key)
                showReconnectDialog(key)
            // Nothing is applied in this branch. The protocol and checkboxes are left to the
            // reconnect dialog's listeners, which receive the key.
            return super.onPreferenceTreeClick(preference)
        }
        // Reached when not connected, or when the key is not applicable. Example: re-clicking the
        // current UDP box unchecks it, and the UDP branch checks it again.
        when (key) {
            "key_protocol_tcp" -> {
                updateProtocolCheckboxes("TCP")
                viewModel.selectProtocol("TCP")
            }

            "key_protocol_udp" -> {
                updateProtocolCheckboxes("UDP")
                viewModel.selectProtocol("UDP")
            }

            "key_protocol_proxy" -> {
                // Proxy and WireGuard are never selected directly. A consent dialog opens only
                // when switching to them, and its listeners receive the key.
                if (viewModel.appState.protocol != "Proxy") {
                    showConsentDialog(R.string.desc_proxy_consent, getString(R.string.title_heads_up), key)
                }
            }

            "key_protocol_ikev" -> {
                updateProtocolCheckboxes("IKEV")
                viewModel.selectProtocol("IKEV")
            }

            "key_protocol_wireguard" -> {
                if (viewModel.appState.protocol != "WireGuard") {
                    showConsentDialog(R.string.desc_wireguard_consent, getString(R.string.title_heads_up), key)
                }
            }

            "key_connect_to_fall_back" -> {
                connectToFallBackPref?.let { fallbackPref ->
                    if (!fallbackPref.isChecked) {
                        val title = getString(R.string.warning)
                        val message = R.string.warning_connect_fall_back
                        showConsentDialog(message, title, key)
                    } else if ("Proxy" == viewModel.appState.protocol) {
                        WidgetUtils.showDialog(
                            requireActivity(), getString(R.string.alert),
                            getString(R.string.connect_to_fallback_warning_msg),
                            getString(R.string.switch_protocol),
                            {
                                viewModel.setConnectToFallback(false)
                                connectToFallBackPref?.isChecked = viewModel.appState.isConnectToFallbackEnabled
                            }, getString(R.string.text_cancel),
                            {
                                viewModel.setConnectToFallback(false)
                                connectToFallBackPref?.isChecked = viewModel.appState.isConnectToFallbackEnabled
                            }
                        )
                    } else {
                        // Turning fallback on records it for the current protocol before the flag
                        // itself is stored.
                        viewModel.setProtocolFallback(viewModel.appState.protocol, true)
                        viewModel.setConnectToFallback(fallbackPref.isChecked)
                    }
                }
            }

            "key_automatic_protocol" -> {
                val isAutomatic = automaticProtocolPref?.isChecked ?: false
                val activity = getActivity()
                if (activity != null) {
                    // Turning automatic on applies at once: the manual protocol category is
                    // disabled and its title greyed.
                    if (isAutomatic) {
                        selectProtocolCategory?.isEnabled = !isAutomatic
                        applyCategoryTitleColor(isAutomatic, selectProtocolCategory, activity)
                        applyAutomaticProtocol(isAutomatic)
                    } else {
                        // Turning automatic off is not applied here. The warning dialog's buttons
                        // receive the fragment and the activity, and the switch stays off in the
                        // meantime.
                        DialogBuilder(activity)
                            .setTitle(R.string.warning)
                            .setMessage(getString(R.string.des_warning_switch_protocol))
                            .setPositiveButton(getString(R.string.ok), RetryListener(this, 3, activity))
                            .setNegativeButton(getString(R.string.cancel), DialogConfirmListener(this, 1))
                            .setup().create().show()
                    }
                }
            }

            "key_automatic_port_status" -> {
                val isAutomaticStatus = automaticPortStatusPref?.isChecked ?: false
                // The manual range entry is hidden while automatic port is on.
                multiportRangePref?.isVisible = !isAutomaticStatus
                viewModel.setAutomaticPortStatus(isAutomaticStatus)
            }

            "key_multiport_range" -> {
                // The try covers both the parsing and the dialog, so a bad stored range means no
                // dialog opens.
                try {
                    // Both holders start at 0. A range without a "-" therefore reaches the dialog
                    // as 0 and 0.
                    val rangeStart = Ref.IntRef()
                    val rangeEnd = Ref.IntRef()
                    // Example: "10-20" gives 10 and 20, and "10" alone gives 0 and 0. "a-b" throws
                    // NumberFormatException, which is caught and printed below.
                    viewModel.multiportRange?.split("-")?.let {
                        if (it.size > 1) {
                            rangeStart.element = it[0].trim().toInt()
                            rangeEnd.element = it[1].trim().toInt()
                        }
                    }

                    // The submit button is given a null listener. The show listener receives the
                    // dialog, the fragment and both range holders.
                    val portConfigView = DialogBuilder(activity as FragmentActivity)
                        .setTitle(R.string.title_port_number)
                        .setView(R.layout.comment_edit_text)
                        .setup()
                        .setNegativeButton(getString(R.string.cancel), DismissClickListener(2))
                        .setPositiveButton(getString(R.string.submit), null)
                        .create()

                    // The listener is attached before show(), so it runs when the dialog appears.
                    portConfigView.setOnShowListener(
                        PortRangeDialogShowListener(
                            portConfigView,
                            this,
                            rangeStart,
                            rangeEnd
                        )
                    )
                    portConfigView.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Logs the planned protocol switch, then asks whether to reconnect. Each of the three dialog
     * outcomes hands the key to its own listener.
     */
    fun showReconnectDialog(key: String) {
        val newProtocol = keyToProtocol(key)
        val selectedLocation = viewModel.connectionSettings.selectedLocation
        // The event is tracked before the dialog appears, so it is recorded even when the user
        // cancels. A missing location is sent as an empty string.
        viewModel.eventTracker.trackInterface(
            viewModel.connectionSettings.connectVia,
            viewModel.connectionSettings.selectedInterface,
            selectedLocation?.name ?: "",
            viewModel.connectionSettings.connectedLocation?.name ?: "",
            viewModel.connectionSettings.selectedScreen,
            viewModel.connectionSettings.selectedProtocol,
            newProtocol
        )

        DialogBuilder(requireContext())
            .setTitle(R.string.title_reconnect)
            .setMessage(getString(R.string.desc_reconnect))
            .setPositiveButton(
                getString(R.string.cta_reconnect),
                DialogClickListener(this, key, 1)
            )
            .setNegativeButton(getString(R.string.cancel), RetryListener(this, 4, key))
            .setOnCancelListener(DialogCancelListener(this, key))
            .create().show()
    }


    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedProtocol = viewModel.appState.protocol
        // A missing key or a preference of another type yields null through the nullable cast.
        tcpPref = findPreference("key_protocol_tcp") as CheckBoxPreference?
        proxyPref = findPreference("key_protocol_proxy") as CheckBoxPreference?
        udpPref = findPreference("key_protocol_udp") as CheckBoxPreference?
        ikevPref = findPreference("key_protocol_ikev") as CheckBoxPreference?
        wireGuardPref = findPreference("key_protocol_wireguard") as CheckBoxPreference?
        connectToFallBackPref = findPreference("key_connect_to_fall_back") as CheckBoxPreference?
        selectProtocolCategory = findPreference("key_select_protocol") as PreferenceCategory?
        automaticProtocolPref = findPreference("key_automatic_protocol") as SwitchPreference?
        multiportRangePref = findPreference("key_multiport_range") as BadgePreference?
        automaticPortStatusPref = findPreference("key_automatic_port_status") as SwitchPreference?
        multiportCategory = findPreference("key_multiport_category") as PreferenceCategory?

        // Set default states
        automaticProtocolPref?.isChecked = false
        // Automatic is cleared first, and only the Automatic and pre-O WireGuard branches turn it
        // back on.
        connectToFallBackPref?.isChecked = viewModel.appState.isConnectToFallbackEnabled

        // Handle multiport settings
        updateMultiportStatus()

        // Below API 26 (Android O), WireGuard is hidden and unchecked. A stored WireGuard choice
        // falls back to automatic protocol.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            wireGuardPref?.isVisible = false
            wireGuardPref?.isChecked = false
            if (selectedProtocol == "WireGuard") {
                selectProtocolCategory?.isEnabled = false
                automaticProtocolPref?.isChecked = true
                applyAutomaticProtocol(true)
                getActivity()?.let { applyCategoryTitleColor(true, selectProtocolCategory, it) }
                // This early return skips the protocol branches and the posted port summary.
                return
            }
        }

        // For a protocol outside these six names, the checkboxes keep their loaded state.
        when (selectedProtocol) {
            "Automatic" -> {
                // Automatic mode shows the UDP box checked, but inside a disabled category.
                updateProtocolCheckboxes("UDP")
                selectProtocolCategory?.isEnabled = false
                automaticProtocolPref?.isChecked = true
                getActivity()?.let {
                    applyCategoryTitleColor(
                        true,
                        selectProtocolCategory,
                        it
                    )
                }
            }

            "TCP" -> updateProtocolCheckboxes("TCP")
            "UDP" -> updateProtocolCheckboxes("UDP")
            "IKEV" -> updateProtocolCheckboxes("IKEV")
            "Proxy" -> {
                updateProtocolCheckboxes("Proxy")
                // Fallback is forced off while Proxy is the stored protocol.
                viewModel.setConnectToFallback(false)
                connectToFallBackPref?.isChecked = viewModel.appState.isConnectToFallbackEnabled
            }

            "WireGuard" -> updateProtocolCheckboxes("WireGuard")
        }
        // Posted to the main looper, so it runs after onViewCreated returns. It recomputes the
        // port summary from viewModel.protocols for the current protocol.
        Handler(Looper.getMainLooper()).post { updatePortSummary() }
    }

    /**
     * Switches between automatic and manual protocol, and in both cases turns fallback on if its
     * box is unchecked.
     */
    fun applyAutomaticProtocol(isAutomatic: Boolean) {
        if (isAutomatic) {
            viewModel.selectProtocol("Automatic")
            // This call's own multiport refresh uses "UDP". The next line then overrides it with
            // "Automatic", which hides the multiport category.
            updateProtocolCheckboxes("UDP")
            updateMultiportStatus("Automatic")
        } else {
            // Returning to manual picks TCP only if its box is checked. Every other case, IKEV
            // included, becomes UDP.
            viewModel.selectProtocol(if (tcpPref?.isChecked == true) "TCP" else "UDP")
        }

        // Fallback is switched on only when its box is unchecked. An already checked box is left
        // as it is.
        if (connectToFallBackPref?.isChecked == false) {
            viewModel.setProtocolFallback(viewModel.appState.protocol, true)
            connectToFallBackPref?.isChecked = true
            viewModel.setConnectToFallback(true)
        }
    }

    /**
     * Decides whether a click changes anything. Example: with protocol "UDP", key_protocol_udp
     * gives false and key_protocol_tcp gives true. Non-protocol keys such as
     * key_automatic_protocol map to "", which differs from any non-empty protocol.
     */
    fun isKeyApplicable(key: String): Boolean {
        return when (key) {
            "key_connect_to_fall_back" -> viewModel.appState.protocol != "Proxy"
            "key_multiport_range" -> false
            else -> keyToProtocol(key) != viewModel.appState.protocol
        }
    }

    fun updateMultiportStatus(
        protocol: String? = null
    ) {
        val state = viewModel.appState
        // An explicit protocol, such as "Automatic" from applyAutomaticProtocol, overrides the
        // stored one for this refresh.
        val protocolToCheck = protocol ?: state.protocol
        // Only UDP and TCP show the multiport category, so "Automatic" or "IKEV" hide it.
        val isEnabled = protocolToCheck == "UDP" || protocolToCheck == "TCP"

        multiportCategory?.isVisible = isEnabled
        // The stored range is passed as the port. If it is null, updatePortSummary looks the range
        // up in viewModel.protocols. The raw protocol argument, possibly null, is passed along.
        updatePortSummary(
            state.getMultiportRange(protocol ?: state.protocol),
            protocol
        )

        val isAutoEnabled = state.isAutomaticPortEnabled(protocol ?: state.protocol)
        automaticPortStatusPref?.isChecked = isAutoEnabled
        // The range entry is shown only while automatic port is off for that protocol.
        multiportRangePref?.isVisible = !isAutoEnabled
    }

    fun updatePortSummary(
        port: String? = null,
        protocol: String? = null
    ) {
        // An explicit empty port stays empty, so neither state nor analytics is updated below.
        var defaultPort = port ?: ""
        val selectedProtocol = protocol ?: viewModel.appState.protocol

        // The lookup runs only when no port was given. It uses the first protocol entry whose name
        // matches.
        if (port == null) {
            val portRange = viewModel.protocols
                ?.find { it.protocol == selectedProtocol }
                ?.multiportRange

            try {
                // Example: "10,20" gives "10". No matching protocol or no range gives "0". split
                // always returns at least one element, so get(0) does not fail on a non-null
                // string.
                defaultPort = portRange?.split(",")?.get(0) ?: "0"
            } catch (e: Exception) {
                defaultPort = "0"
            }
        }

        // Update range UI
        multiportRangePref?.let { pref ->
            val summary = getString(R.string.txt_port_number, defaultPort)
            // The title shows the port, while the summary below is fixed text.
            pref.title = summary
        }

        multiportRangePref?.summary = getString(R.string.desc_customize_port)

        // A non-empty port, including the fallback "0", is written back to state and tracked on
        // every call.
        if (defaultPort.isNotEmpty()) {
            viewModel.appState.setMultiportRange(selectedProtocol, defaultPort)
            viewModel.eventTracker.analytics.track(AppEvent.SetDefaultPortEvent(selectedProtocol, defaultPort))
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written here; this fragment never reads the flag back.
        outState.putBoolean("flag_restore_state", true)
    }

    /**
     * Applies the setting for key, re-reading current switch states instead of taking a value.
     */
    fun handleKeyChange(key: String) {
        when (key) {
            "key_connect_to_fall_back" -> {
                // Turning fallback off clears both the per-protocol fallback and the connect flag.
                viewModel.setProtocolFallback(viewModel.appState.protocol, false)
                viewModel.setConnectToFallback(false)
            }

            "key_automatic_protocol" -> {
                val isAftomaticProtocolSelected = automaticProtocolPref?.isChecked ?: false
                if (isAftomaticProtocolSelected) {
                    selectProtocolCategory?.isEnabled = !isAftomaticProtocolSelected
                    applyCategoryTitleColor(
                        isAftomaticProtocolSelected,
                        selectProtocolCategory,
                        requireContext()
                    )
                    // Same steps as the click path for turning automatic on, using requireContext,
                    // which throws if the fragment is detached.
                    applyAutomaticProtocol(isAftomaticProtocolSelected)
                } else {
                    selectProtocolCategory?.isEnabled = true
                    applyCategoryTitleColor(false, selectProtocolCategory, requireContext())
                    applyAutomaticProtocol(false)
                }
            }

            "key_automatic_port_status" -> {
                val isChecked = automaticPortStatusPref?.isChecked ?: false
                multiportRangePref?.isVisible = !isChecked
                viewModel.setAutomaticPortStatus(isChecked)
            }

            "key_protocol_proxy" -> {
                // Proxy is selected before fallback is cleared. The per-protocol fallback is then
                // cleared for the new protocol, Proxy.
                updateProtocolCheckboxes("Proxy")
                viewModel.selectProtocol("Proxy")
                viewModel.setConnectToFallback(false)
                connectToFallBackPref?.isChecked = viewModel.appState.isConnectToFallbackEnabled
                viewModel.setProtocolFallback(viewModel.appState.protocol, false)
            }

            else -> {
                // Example: key_protocol_tcp becomes "TCP". An unknown key maps to "", which hides
                // the multiport category, leaves the checkboxes as they are and selects "".
                updateProtocolCheckboxes(keyToProtocol(key))
                viewModel.selectProtocol(keyToProtocol(key))
            }
        }
    }

    /**
     * Reverts the box a click just flipped. It does nothing for keys isKeyApplicable rejects, such
     * as the current protocol's box or the range entry.
     */
    fun toggleProtocolCheckbox(key: String) {
        if (!isKeyApplicable(key)) return
        when (key) {
            "key_connect_to_fall_back" -> connectToFallBackPref?.isChecked =
                !(connectToFallBackPref?.isChecked ?: true)

            "key_protocol_tcp" -> {
                // A protocol click had checked its box, so reverting only unchecks that box. The
                // previously selected box is not re-checked here.
                tcpPref?.isChecked = false
            }

            "key_protocol_udp" -> {
                udpPref?.isChecked = false
            }

            "key_protocol_proxy" -> {
                proxyPref?.isChecked = false
            }

            "key_protocol_ikev" -> {
                ikevPref?.isChecked = false
            }

            "key_protocol_wireguard" -> {
                wireGuardPref?.isChecked = false
            }

            "key_automatic_protocol" -> automaticProtocolPref?.isChecked =
                !(automaticProtocolPref?.isChecked ?: true)

            "key_automatic_port_status" -> automaticPortStatusPref?.isChecked =
                !(automaticPortStatusPref?.isChecked ?: true)
        }
    }

    /** A dialog about key was cancelled: its click is reverted. */
    fun onPreferenceDialogCancelled(key: String) = toggleProtocolCheckbox(key)

    /**
     * Both buttons receive this fragment and the key. The choice is applied only by their
     * listeners.
     */
    fun showConsentDialog(message: Int, title: String, key: String) {
        DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(getString(message))
            .setPositiveButton(getString(R.string.proceed), MultiActionClickListener(this, 4, key))
            .setNegativeButton(getString(R.string.cancel), DialogClickListener(this, key, 0))
            .setup().create().show()
    }

    /**
     * Checks exactly one box for the five known protocol names. Any other name, such as
     * "Automatic", leaves the boxes unchanged.
     */
    fun updateProtocolCheckboxes(selectedPref: String) {
        // The multiport section is refreshed before the boxes change, using the name passed in
        // rather than the stored protocol.
        updateMultiportStatus(selectedPref)
        when (selectedPref) {
            "TCP" -> {
                tcpPref?.isChecked = true
                udpPref?.isChecked = false
                ikevPref?.isChecked = false
                proxyPref?.isChecked = false
                wireGuardPref?.isChecked = false
            }

            "UDP" -> {
                tcpPref?.isChecked = false
                udpPref?.isChecked = true
                ikevPref?.isChecked = false
                proxyPref?.isChecked = false
                wireGuardPref?.isChecked = false
            }

            "IKEV" -> {
                tcpPref?.isChecked = false
                udpPref?.isChecked = false
                proxyPref?.isChecked = false
                ikevPref?.isChecked = true
                wireGuardPref?.isChecked = false
            }

            "Proxy" -> {
                proxyPref?.isChecked = true
                tcpPref?.isChecked = false
                udpPref?.isChecked = false
                ikevPref?.isChecked = false
                wireGuardPref?.isChecked = false
            }

            "WireGuard" -> {
                tcpPref?.isChecked = false
                udpPref?.isChecked = false
                ikevPref?.isChecked = false
                wireGuardPref?.isChecked = true
                proxyPref?.isChecked = false
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * The inverse of keyToProtocol for the five protocols. "Automatic" and any unknown name
         * give "".
         */
        fun protocolToKey(protocol: String): String {
            return when (protocol) {
                "TCP" -> "key_protocol_tcp"
                "UDP" -> "key_protocol_udp"
                "IKEV" -> "key_protocol_ikev"
                "Proxy" -> "key_protocol_proxy"
                "WireGuard" -> "key_protocol_wireguard"
                else -> ""
            }
        }

        /**
         * An unknown key, such as key_automatic_protocol, gives "", which matches no stored
         * protocol name.
         */
        fun keyToProtocol(key: String): String {
            return when (key) {
                "key_protocol_tcp" -> "TCP"
                "key_protocol_udp" -> "UDP"
                "key_protocol_proxy" -> "Proxy"
                "key_protocol_ikev" -> "IKEV"
                "key_protocol_wireguard" -> "WireGuard"
                else -> ""
            }
        }

        /**
         * Rebuilds the "select protocol" category title, greyed with colorSeparator while
         * automatic protocol is on and colored with colorSecondary otherwise.
         */
        fun applyCategoryTitleColor(
            isAutomaticProtocolEnabled: Boolean,
            category: PreferenceCategory?,
            view: Context
        ) {
            val selectProtocolTitle = view.getString(R.string.select_protocol)
            val spannableString = SpannableString(selectProtocolTitle)
            val resolvedColor = if (isAutomaticProtocolEnabled) {
                ThemeColorResolver.resolveThemeData(view, R.attr.colorSeparator)
            } else {
                ThemeColorResolver.resolveThemeData(view, R.attr.colorSecondary)
            }
            // The span covers the whole title, with flags 0.
            spannableString.setSpan(
                ForegroundColorSpan(resolvedColor),
                0,
                spannableString.length,
                0
            )
            // With a null category the built title is dropped and nothing changes.
            category?.let {
                it.title = spannableString
            }
        }
    }

}
