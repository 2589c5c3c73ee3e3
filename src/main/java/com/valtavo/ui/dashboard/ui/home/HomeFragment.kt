/*
 * Drives the VPN home dashboard. It draws the disconnected, connecting and connected states, the
 * location cards, the rating prompts, the notification banner and many dialogs. Four local
 * broadcast receivers are registered in onAttach and removed in onDetach. The LiveData observers
 * and the AtomManager state listener are attached in onViewCreated, and the listener and the IKEV
 * state service binding are released in onDestroyView. Most inputs end in showConnectingState,
 * showDisconnectedState or OnConnected, which first compare the view model's status strings and
 * then run their view work through runOnUiThreadIfAdded. Choices made in dialogs and buttons go
 * back to the view model as HomeIntent values through handleEvent, and the view model answers
 * through the observed LiveData.
 */
package com.valtavo.ui.dashboard.ui.home

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieCompositionFactory
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.ConnectionType
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.ConnectionInfo
import com.valtavo.core.model.NotificationData
import com.valtavo.core.model.UserConfiguration
import com.valtavo.ui.subscriptions.SubscriptionEvent
import com.valtavo.ui.subscriptions.SubscriptionState
import com.valtavo.ui.subscriptions.SubscriptionViewModel
import analytics2.AppEvent
import app.connection2.isCocDisconnected
import app.dashboard.home.ConnectingAnimationTask
import app.dashboard.home.ConnectingStatusTask
import app.dashboard.home.DashboardClickListener
import app.dashboard.home.DislikeReasonClickListener
import app.dashboard.home.ErrorPrintListener
import app.dashboard.home.FeedbackDialogClickListener
import app.dashboard.home.HiltBindingFragment
import app.dashboard.home.HomeTaskRunnable
import app.dashboard.home.LottieCompositionListener
import app.dashboard.home.AnimatedTextUpdater
import app.dashboard.home.PopupClickListener
import app.dashboard.home.UptimeChronometerListener
import app.ui.binding.HomeBinding
import app.ui.ClickHandler
import app.ui.animation.ViewHideOnEndListener
import app.util.hideAndClearAnimation
import app.util.isViewVisible
import app.util.makeVisible
import app.util.openUrlInWebView
import app.util.runOnUiThreadIfAdded
import app.util.setVisibleOrGone
import app.util.setVisibleOrInvisibleFlag
import app.util2.ThemeColorResolver
import app.viewmodel.AccountState
import app.connection3.LocationSelection
import app.widget2.WidgetUtils
import kotlin.jvm.internal.Ref
import rating.RatingEvent
import java.util.ArrayList
import java.util.Locale
import com.valtavo.ui.auth.login.LoginFlow
import com.valtavo.ui.dashboard.HomeScreenEvent
import com.valtavo.core.model.DislikeReason
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.card.MaterialCardView
import app.ui.binding.FeedbackPromptBinding
import app.connection3.DismissClickListener
import app.accountdetails.coroutines.ErrorActionClickListener
import app.accountdetails.coroutines.MultiActionClickListener
import app.dashboard.home.RatingDialogClickListener2
import app.dashboard.home.RatingAndItemClickListener
import app.dashboard.home.RatingAndFavoriteClickListener
import app.dialogs.MainActivity
import app.ui.animation.ViewAnimationsKt
import app.util2.ConnectionLocationKt
import app.dispatch2.TaskRunner

/**
 * Gives its progress bar and content container to HiltBindingFragment through two overrides. Most
 * view updates go through the nullable binding with `?.` calls, so they do nothing when the
 * binding is null.
 */
class HomeFragment : HiltBindingFragment<HomeBinding>() {

    /**
     * Scoped to the hosting activity, so the receivers, the VPN listener and other fragments of
     * the same activity all share one instance, including its currentVpnStatus string.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its trial and subscription state is dropped together with the
     * fragment.
     */
    val subscriptionViewModel: SubscriptionViewModel by viewModels()

    @JvmField var connectionInfoList: ArrayList<ConnectionInfo>? = null
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Elapsed-realtime milliseconds of the last disconnected-state render. It starts at 0, so the
     * first render is held back only if the device has been up for one second or less.
     */
    private var lastDisconnectTime: Long = 0
    @JvmField var lastConnectTime: Long = 0
    /**
     * Assigned each time an AtomError dialog is created in handleHomeEvent. That branch is the
     * only place in this class that sets it.
     */
    @JvmField var alertDialog: AlertDialog? = null
    /**
     * Both lateinit fields are assigned in onViewCreated. Calling getProgressBar or
     * getContentContainer before that throws UninitializedPropertyAccessException.
     */
    private lateinit var cvParent: ConstraintLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Non-null while the trial-account dialog is showing. The null check in the
     * isCreatingTrialAccount observer stops a repeated true value from stacking a second dialog.
     */
    private  var trialDialog: AlertDialog? = null

    override fun getProgressBar(): ProgressBar = progressBar
    override fun getContentContainer(): ViewGroup = cvParent

    /**
     * Broadcast receiver that listens for configuration updates.
     *
     * This receiver listens for an intent filter specifically for updating the user configuration details.
     * It extracts the user configuration from the received intent and posts the updated value to the
     * appropriate LiveData.
     */
    private val configurationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val userConfigJsonString = intent?.getStringExtra("user_configuration")
            val configuration = homeViewModel.gson.fromJson(userConfigJsonString, UserConfiguration::class.java)
            // postValue hands the configuration to the main thread, where the userConfigLive
            // observer in onViewCreated reads its shared_location.
            homeViewModel.userConfigLive.postValue(configuration)
        }
    }
    /**
     * Broadcast receiver that listens for connection detail updates.
     *
     * When the VPN is connected, it collapses the bottom sheet.
     */
    private val connectedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast is ignored unless the status string is exactly "CONNECTED". If
            // bottomSheetBehavior is null, the collapse does nothing.
            if ((homeViewModel.currentVpnStatus == "CONNECTED")) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
    /**
     * Broadcast receiver that listens for VPN connection timer updates.
     *
     * This receiver listens specifically for an intent filter meant to track the VPN connection timer.
     * When the timer triggers, it fetches the VPN connection details from the view model.
     */
    private val connectionTimerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each timer broadcast triggers a fresh fetch. This receiver changes no views itself.
            homeViewModel.fetchVPNConnectionDetails()
        }
    }
    /**
     * Broadcast receiver for actions received during a session.
     * Handles reconnect or switch server actions.
     */
    private val utbActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only these two action strings do anything; a missing extra or any other value is
            // ignored. The switch-server intent is sent with no location, unlike the dialog path
            // in handleHomeEvent, which passes one.
            when (intent.getStringExtra("utb_cta_action")) {
                "reconnect" -> {
                    homeViewModel.handleEvent(HomeIntent.RetryConnect.INSTANCE)
                }
                "switch_server" -> {
                    homeViewModel.handleEvent(HomeIntent.SwitchServerIntent(null))
                }
            }
        }
    }
    /**
     * The [BottomSheetBehavior] of the bottom sheet; it is collapsed when the view state is restored
     * and when connection details are updated while connected.
     */
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Registered only between onViewCreated and onDestroyView. Callbacks that change the screen go
     * through methods that run their view work via runOnUiThreadIfAdded.
     */
    private val vpnStateListener = object : VPNStateListener {
        override fun onConnecting(vpnProperties: VPNProperties?, configuration: AtomConfiguration?) {
            // Can be called on every connecting callback, because showConnectingState repeats its
            // own status check before drawing anything.
            showConnectingState()
        }

        override fun onConnecting() { }
        override fun onDisconnecting(fetchedConnectionDetails: ConnectionDetails?) { /* empty */ }

        override fun onConnected(connectionDetails: ConnectionDetails?) {
            if ((homeViewModel.currentVpnStatus == "CONNECTED")) {
                // The connected UI runs only when the view model already reports "CONNECTED". The
                // protocol queue is cleared after every connected callback, whether or not the UI
                // step ran.
                runOnUiThreadIfAdded { OnConnected(this@HomeFragment, connectionDetails).invoke() }
            }
            homeViewModel.locationRepository.clearProtocolQueue()
        }

        override fun onConnected() { /* empty */ }

        override fun onDisconnected(connectionDetails: ConnectionDetails?) {
            connectionDetails?.isDisconnectedManually()
            ConnectionLocationKt.getConnectionLocation(connectionDetails)
            // showDisconnectedState decides whether anything happens. It needs the "DISCONNECTED"
            // state and more than one second since its last render.
            showDisconnectedState(connectionDetails)
        }

        override fun onDisconnected(forceDisconnect: Boolean) { /* empty */
        }

        // Nothing happens when connectionDetails is null. A retry is tried only when the
        // disconnect was not manual, the type is MANUAL_WITH_DEDICATED_VPS and the view model
        // reports a dedicated connection. In that case, a null current location, or a location
        // type other than DedicatedVPS and DedicatedIP, returns without any error or disconnected
        // render. Every other failure falls through to the shared error handling at the bottom.
        override fun onDialError(exception: AtomException?, connectionDetails: ConnectionDetails?) {
            connectionDetails?.let { connectionDetailsData ->
                if (!connectionDetailsData.isDisconnectedManually() &&
                    connectionDetailsData.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_VPS
                ) {
                    if (homeViewModel.isDedicatedConnection()) {
                        homeViewModel.currentLocation?.let { location ->
                        val locationType = location.locationType
                            // Case: Dedicated VPS
                            if (locationType == AtomDataManager.LocationType.DedicatedVPS) {
                            // While remaining hosts exist, each dial error reconnects with the
                            // first one set as the server's dialedProtocols, then pops one queue
                            // item. For example, with remaining hosts [A, B] and the pop removing
                            // A, the next dial error reconnects with B. Once the list is empty,
                            // the error is reported instead.
                            val hasHosts = homeViewModel.getRemainingHosts().isNotEmpty()
                                if (hasHosts) {
                                    val updatedLocation = location.copy(
                                        server = location.server?.copy(
                                            dialedProtocols = homeViewModel.getRemainingHosts().first(),
                                            isFallBackEnable = homeViewModel.isDedicatedConnection()
                                        )
                                    )
                                    homeViewModel.handleEvent(
                                        HomeIntent.Connect(
                                            LocationSelection(updatedLocation, ItemType.DedicatedVPS)
                                        )
                                    )

                                    // Pop the first item so that the next connection details
                                    // are immediately available for connection
                                    homeViewModel.locationRepository.protocolQueuePopItem()
                                    // Returning here skips the error dialog and the disconnected
                                    // render, because a new Connect intent has just been sent.
                                    return
                                }

                                // Error code 5104 shows the SDK's own error message in a plain
                                // cannot-connect dialog. Any other code goes to showAtomError, and
                                // -1 is passed when exception is null.
                                if (exception != null && exception.errorCode == 5104) {
                                    showErrorDialog(exception.errorMessage)
                                } else {
                                    homeViewModel.showAtomError(
                                        if (exception != null) exception.errorCode else -1,
                                        connectionDetails
                                    )
                                }

                                // The disconnected render follows the error, and it is still
                                // subject to the one-second gap inside showDisconnectedState.
                                showDisconnectedState(connectionDetails)
                                exception?.printStackTrace()
                                return
                                } else if (locationType == AtomDataManager.LocationType.DedicatedIP) {
                                    // Same retry-then-report flow as the DedicatedVPS branch,
                                    // except that the first remaining host is written into
                                    // dedicatedIpDetails instead of server.
                                    val hasHosts = homeViewModel.getRemainingHosts().isNotEmpty()
                                    if (hasHosts) {
                                        val updatedDedicatedIpLocation = location.copy(
                                            dedicatedIpDetails = location.dedicatedIpDetails?.copy(
                                                dialedProtocols = homeViewModel.getRemainingHosts().first(),
                                                isFallBackEnable = homeViewModel.isDedicatedConnection()
                                            )
                                        )
                                        homeViewModel.handleEvent(
                                            HomeIntent.Connect(
                                                LocationSelection(updatedDedicatedIpLocation, ItemType.DedicatedVPS)
                                            )
                                        )

                                        // Pop the first item so that the next connection details
                                        // are immediately available for connection
                                        homeViewModel.locationRepository.protocolQueuePopItem()
                                        return
                                    }

                                    if (exception != null && exception.errorCode == 5104) {
                                        showErrorDialog(exception.errorMessage)
                                    } else {
                                        homeViewModel.showAtomError(
                                            if (exception != null) exception.errorCode else -1,
                                            connectionDetails
                                        )
                                    }

                                    showDisconnectedState(connectionDetails)
                                    exception?.printStackTrace()
                                    return
                                }
                        }
                        // Reached when the current location is null or of another type. The dial
                        // error then gets no dialog and no state change.
                        return
                    }
                }
                // Shared error path for manual disconnects, other connection types, and
                // dedicated-type connections that the view model does not report as dedicated.
                if (exception != null && exception.errorCode == 5104) {
                    showErrorDialog(exception.errorMessage)
                } else {
                    homeViewModel.showAtomError(
                        if (exception != null) exception.errorCode else -1,
                        connectionDetails
                    )
                }
                showDisconnectedState(connectionDetails)
                exception?.printStackTrace()
            }
        }


        // Redialing reuses the connecting UI. showConnectingState draws only if the status is
        // "CONNECTING" or WireGuard is disconnected.
        override fun onRedialing(exception: AtomException?, connectionDetails: ConnectionDetails?) {
            showConnectingState()
            exception?.printStackTrace()
        }

        override fun onUnableToAccessInternet(
            exception: AtomException?,
            connectionDetails: ConnectionDetails?
        ) {
            exception?.printStackTrace()
        }

        // Only the sent-side speed and byte counts are stored; received values are ignored. Nulls
        // become empty strings before the labels are refreshed through runOnUiThreadIfAdded.
        override fun onPacketsTransmitted(
            bytesSent: String?,
            speedSent: String?,
            bytesReceived: String?,
            speedReceived: String?
        ) {
            homeViewModel.updateSpeedSent(speedSent.orEmpty())
            homeViewModel.updateBytesSent(bytesSent.orEmpty())
            runOnUiThreadIfAdded(RefreshLabelsAction(this@HomeFragment))
        }

        override fun onStateChange(state: String?) {
            // Every state except "Disconnected" and "No network available", including null, hides
            // the card. The four listed states also draw the connecting UI, and all other states
            // stop after the card step.
            if (state != "Disconnected" && state != "No network available") {
                runOnUiThreadIfAdded(HideCardAction(this@HomeFragment))
            }

            when (state) {
                "Waiting for usable network",
                "Connecting",
                "Waiting for server reply",
                "Validating" -> {
                    showConnectingState()
                }
            }
        }
    }


    /**
     * Each receiver is registered with the activity's LocalBroadcastManager under its own action
     * string, so only in-process broadcasts with that exact action reach it. If activity is null,
     * nothing is registered, and onDetach skips its unregister calls the same way.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            val intentFilterConnectionDetailsUpdated = IntentFilter("action_connection_details_updated")
            val intentFilterConnectionTimer = IntentFilter("action_connection_timer")
            val intentFilterUtbAction = IntentFilter("action_utb_during_session")
            val intentFilterUserConfiguration = IntentFilter("action_register_user_configuration")

            val localBroadCastManager = LocalBroadcastManager.getInstance(it)
            localBroadCastManager.registerReceiver(connectedReceiver, intentFilterConnectionDetailsUpdated)
            localBroadCastManager.registerReceiver(connectionTimerReceiver, intentFilterConnectionTimer)
            localBroadCastManager.registerReceiver(utbActionReceiver, intentFilterUtbAction)
            localBroadCastManager.registerReceiver(configurationReceiver, intentFilterUserConfiguration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posts HomeTaskRunnable with argument 0 to the main looper one second after creation. The
        // runnable holds this fragment, and nothing in this class cancels the post.
        Handler(Looper.getMainLooper()).postDelayed(HomeTaskRunnable(this, 0), 1000)
    }

    /**
     * The state listener added in onViewCreated is removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            // Undoes bindIKEVStateService from onViewCreated, so each view lifetime binds once and
            // unbinds once when an activity is present.
            homeViewModel.unBindIKEVStateService(it)
        }
        AtomManager.removeVPNStateListener(vpnStateListener)
    }

    /**
     * The local receivers registered in onAttach are unregistered here, so a view destroyed and
     * recreated while the fragment stays attached keeps them.
     */
    override fun onDetach() {
        activity?.let {
            val localBroadCastManager = LocalBroadcastManager.getInstance(it)
            localBroadCastManager.unregisterReceiver(connectedReceiver)
            localBroadCastManager.unregisterReceiver(connectionTimerReceiver)
            localBroadCastManager.unregisterReceiver(utbActionReceiver)
            localBroadCastManager.unregisterReceiver(configurationReceiver)
        }
        super.onDetach()
    }

    /**
     * Opens settings on screens denser than 2.0. For example, density 3.0 sends OpenSettings,
     * while exactly 2.0 does not. requireActivity throws if the fragment is detached.
     */
    fun checkHighDensity() {
        val context: Context = requireActivity()
        if (context.resources.displayMetrics.density > 2.0) {
            homeViewModel.handleEvent(HomeIntent.OpenSettings.INSTANCE)
        }
    }

    /**
     * Builds the name ic_rounded_<flagName>, so "de" looks up ic_rounded_de. Null is returned when
     * the fragment has no context or no such drawable exists, and the US flag when the lookup
     * throws.
     */
    fun getFlagDrawableRes(flagName: String): Int? {
        // Callers pass the code lower-cased with Locale.ROOT and use ic_rounded_us when the result
        // is null, so an unknown code such as "xx" still shows the US flag.
        val resId: Int? =
            try {
                context?.resources?.getIdentifier(
                    "ic_rounded_$flagName", "drawable", context?.packageName
                )?.takeIf { it != 0 }
            } catch (e: Exception) {
                e.printStackTrace()
                R.drawable.ic_rounded_us
            }
        return resId
    }

    override fun onResume() {
        super.onResume()
        // This only hides views. When the location card is enabled, nothing is shown here, and the
        // location handlers decide visibility.
        if (!homeViewModel.isLocationCardEnabled()) {
            binding?.actionCard?.hideAndClearAnimation()
            (binding?.animationBinding?.image as MaterialCardView?)?.hideAndClearAnimation()
        }
    }


    /**
     * Order matters. The view model is bound to the layout and the lateinit views are found before
     * Initiate is sent. The observers then attach, and LiveData delivers each latest value once
     * the view lifecycle starts, so values set during Initiate are not lost. The initial state
     * render and the IKEV binding come next. The SDK listener is added last, so its callbacks land
     * on a screen that has already been drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setHomeViewModel(homeViewModel)
        // Check if the activity is starting due to a VPN permission request
        val isComingFromVpnPermission =
            activity?.intent?.extras?.getBoolean("isComingFromVpnPermission") ?: false

        cvParent = view.findViewById(R.id.cv_parent)
        progressBar = view.findViewById(R.id.progressBar)
        homeViewModel.handleEvent(HomeIntent.Initiate(isComingFromVpnPermission))

        // The left icon's tag is switched between "CONNECTING" and "DISCONNECTED" by the two state
        // renders.
        binding?.leftIconView?.setOnClickListener(ClickHandler(2, this))

        // The right card cancels an ongoing connect attempt. showConnectingState reveals this card
        // and showDisconnectedState hides it.
        binding?.rightCard?.setOnClickListener({ homeViewModel.handleEvent(HomeIntent.CancelConnect.INSTANCE) })

        homeViewModel.uiEventsView.observe(viewLifecycleOwner, Observer { connectionState ->
            handleConnectionState(connectionState, homeViewModel, false)
        })
        // A true value dismisses the coach marks. A false value posts HomeTaskRunnable with
        // argument 1 to the view's queue, so it runs once the view is attached.
        homeViewModel.coachMarksViewed.observe(viewLifecycleOwner) { proceedCoachMarks ->
            if (proceedCoachMarks) {
                homeViewModel.handleEvent(HomeIntent.DismissCoachMarks.INSTANCE)
            } else view.post(HomeTaskRunnable(this, 1))
        }
        homeViewModel.topLocation.observe(viewLifecycleOwner) { location ->
            handleTopLocation(location)
        }
        homeViewModel.bottomLocation.observe(viewLifecycleOwner) { location ->
            handleBottomLocation(location)
        }
        homeViewModel.connectingLocation.observe(viewLifecycleOwner) { location ->
            handleConnectingLocation(location)
        }
        // True and false map straight to the two state renders, and each of them repeats its own
        // status check before drawing.
        homeViewModel.isConnecting.observe(viewLifecycleOwner) { isConnecting ->
            if (isConnecting) showConnectingState() else showDisconnectedState(null)
        }
        // Null login states are skipped.
        loginViewModel.loginState.observe(viewLifecycleOwner) { setFlow ->
            setFlow?.let { handleLoginResult(it, homeViewModel) }
        }
        subscriptionViewModel.subscriptionState.observe(viewLifecycleOwner) { result ->
            handleSubscriptionState(result)
        }
        // The dialog is built once per run of true values and cannot be cancelled by the user. A
        // false value dismisses it and clears the field, so the next true value builds a new
        // dialog.
        subscriptionViewModel.isCreatingTrialAccount.observe(viewLifecycleOwner) { show ->
            if (show) {
                if (trialDialog == null) {
                    val builder = MaterialAlertDialogBuilder(requireActivity())
                    builder.setView(R.layout.dialog_creating_free_trail_account)
                    builder.setCancelable(false)
                    trialDialog = builder.show()
                }
            } else {
                trialDialog?.dismiss()
                trialDialog = null
            }
        }
        // Only an ApiError opens the retry dialog; Empty and every other state are ignored.
        subscriptionViewModel.freeTrialState.observe(viewLifecycleOwner) { error ->
            if (error != HomeUiState.Empty.instance) {
                if (error is HomeUiState.HomeErrorState.ApiError) {
                    handleTrialError()
                }
            }
        }

        homeViewModel.accountState.observe(viewLifecycleOwner) { state ->
            handleLocationSelection(state)
        }
        homeViewModel.navigationEvents.observe(viewLifecycleOwner) { f ->
            handleHomeEvent(f)
        }
        homeViewModel.connectionEvents.observe(viewLifecycleOwner) { event ->
            handleUserSessionEvent(event)
        }
        homeViewModel.notificationEvents.observe(viewLifecycleOwner) { notificationData ->
            handleNotification(notificationData)
        }
        homeViewModel.featureIconVisible.observe(viewLifecycleOwner) { isEnabled ->
            requireContext()
            binding?.rightIconView?.setVisibleOrGone(isEnabled)
        }
        // Resets location sharing when shared_location is null or its state is null or false. Only
        // an explicit true keeps sharing.
        homeViewModel.userConfigLive.observe(viewLifecycleOwner) { userConfiguration ->
            val sharedLocation = userConfiguration.shared_location
            if (sharedLocation == null || sharedLocation.state != true) {
                homeViewModel.resetLocationSharing()
            }
        }
        binding?.rightIconView?.setOnClickListener(DashboardClickListener(this, 0))
        homeViewModel.screenEvents.observe(viewLifecycleOwner) { status ->
            handleDashboardEvent(status)
        }

        // Every chronometer tick is handled by UptimeChronometerListener.
        binding?.chronometer?.onChronometerTickListener = UptimeChronometerListener()

        // Draws the state that already exists when the view is created; any value other than these
        // three draws nothing here. The connected branch also needs currentVpnStatus to read
        // "CONNECTED", because two different accessors are compared.
        when (homeViewModel.currentVpnState()) {
            "DISCONNECTED" -> showDisconnectedState(null)
            "CONNECTING" -> showConnectingState()
            "CONNECTED" -> {
                val connectionDetails = homeViewModel.connectionDetails
                if ((homeViewModel.currentVpnStatus == "CONNECTED")) {
                    runOnUiThreadIfAdded { OnConnected(this, connectionDetails).invoke() }
                }
            }
        }

        activity?.let {
            checkHighDensity()
            // Bound once per view and undone in onDestroyView.
            homeViewModel.bindIKEVStateService(it)
        }

        // getInt returns 0 for an absent key, and the `?.` chain gives null when there are no
        // extras, so the dialog appears only for an explicit 5104.
        if (activity?.intent?.extras?.getInt("is_coc_connecting_state") == 5104) {
            showErrorDialog(getString(R.string.msg_connecting_custom_error))
        }
        // Added after the initial render. onDestroyView removes this same instance.
        AtomManager.addVPNStateListener(vpnStateListener)
    }

    /**
     * Runs on every view state restore. With a null bottomSheetBehavior, the call does nothing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Top card handler. The pending location is recorded only while disconnected. The lock icon
     * follows location.lock, with null treated as false. The detail line is shown only while
     * disconnected. The flag code is lower-cased with Locale.ROOT, so "DE" becomes ic_rounded_de
     * under any device locale, and a null location or an unknown code shows ic_rounded_us.
     */
    private fun handleTopLocation(location: AtomDataManager.Location?) {
        // Re-enables the left icon on every top-location update.
        binding?.leftIconView?.isClickable = true
        if ((homeViewModel.currentVpnStatus == "DISCONNECTED")) {
            homeViewModel.setPendingLocation(location)
        }
        if ((homeViewModel.currentVpnStatus == "DISCONNECTED")) {
            if (homeViewModel.isLocationCardEnabled()) {
                binding?.actionCard?.makeVisible()
            } else {
                binding?.actionCard?.hideAndClearAnimation()
            }
        }
        binding?.actionIconView?.setVisibleOrGone(location?.lock ?: false)
        runOnUiThreadIfAdded { ObserveLocationRetry(location, this).invoke() }
        binding?.detailText?.setVisibleOrGone(homeViewModel.currentVpnState() == "DISCONNECTED")
        binding?.footerText?.text = location?.displayName

        // Label order. DedicatedVPS shows the recent label for Recent entries and the server IP
        // otherwise (empty if there is none). DedicatedIP overwrites the footer with the section
        // title and shows the IP. Other types show the recommended label only for Recommended
        // entries and the recent label for anything else, including a null location.
        val locationType = location?.locationType
        if (locationType == AtomDataManager.LocationType.DedicatedVPS) {
            if (location?.connectionType == ItemType.Recent.toString()) {
                binding?.detailText?.text = getString(R.string.recent_location)
            } else {
                binding?.detailText?.text = location?.server?.ip ?: ""
            }
        } else if (locationType == AtomDataManager.LocationType.DedicatedIP) {
            binding?.footerText?.text = getString(R.string.section_dedicated_ip)
            binding?.detailText?.text = location?.dedicatedIpDetails?.ip ?: ""
        } else if (location?.connectionType == ItemType.Recommended.toString()) {
            binding?.detailText?.text = getString(R.string.recommended)
        } else {
            binding?.detailText?.text = getString(R.string.recent_location)
        }
        // The left card is hidden in every case this handler draws.
        binding?.leftCard?.setVisibleOrGone(false)
        binding?.footerText?.setCompoundDrawablesWithIntrinsicBounds(
            location?.code?.let { getFlagDrawableRes(it.lowercase(Locale.ROOT)) } ?: R.drawable.ic_rounded_us,
            0, 0, 0
        )
    }

    /**
     * Bottom card handler. A null location scales the card out and stops. Otherwise the text
     * follows the type: server IP, the dedicated-IP title, or the recommended label. The card
     * scales in only when the location card is enabled, and the badge follows lock. Tapping the
     * card connects to this location as ItemType.Recommended, whatever its type.
     */
    private fun handleBottomLocation(location: AtomDataManager.Location?) {
        if (location == null) {
            (binding?.animationBinding?.image as MaterialCardView?)?.let(ViewAnimationsKt::scaleOutAndHide)
        } else {
            if (location.locationType == AtomDataManager.LocationType.DedicatedVPS) {
                binding?.animationBinding?.text?.text = location.server?.ip
            } else if (location.locationType == AtomDataManager.LocationType.DedicatedIP) {
                binding?.animationBinding?.text?.text = getString(R.string.section_dedicated_ip)
            } else {
                binding?.animationBinding?.text?.text = getString(R.string.recommended)
            }
            if (homeViewModel.isLocationCardEnabled()) {
                (binding?.animationBinding?.image as MaterialCardView?)?.let(ViewAnimationsKt::scaleInAndShow)
            } else {
                (binding?.animationBinding?.image as MaterialCardView?)?.let(ViewAnimationsKt::scaleOutAndHide)
            }
            // Dedicated IP locations show their IP in the layout text; all others show
            // displayName.
            if (location.locationType == AtomDataManager.LocationType.DedicatedIP) {
                (binding?.animationBinding?.layout as TextView?)?.text = location.dedicatedIpDetails?.ip
            } else {
                (binding?.animationBinding?.layout as TextView?)?.text = location.displayName
            }
            binding?.animationBinding?.badge?.setVisibleOrGone(location.lock)
            // Unlike the top card, the code here is read without a null check, and its lower-cased
            // value picks the flag.
            runOnUiThreadIfAdded { ObserveLocationConnection(location, this).invoke() }
            (binding?.animationBinding?.card as ImageView?)?.setImageResource(
                getFlagDrawableRes(location.code.lowercase(Locale.ROOT)) ?: R.drawable.ic_rounded_us
            )
            (binding?.animationBinding?.image as MaterialCardView?)?.setOnClickListener({ homeViewModel.handleEvent(HomeIntent.Connect(LocationSelection(location, ItemType.Recommended))) })
        }
    }

    /**
     * Updates the top card with the connecting location in two cases. In the first, the status is
     * "CONNECTING", the location is non-null, and the detail text is not already the
     * selected-location label, which stops repeated rewrites. In the second, WireGuard is
     * "DISCONNECTED"; this case runs without the label check and even for a null location, leaving
     * a null footer text and the US flag.
     */
    private fun handleConnectingLocation(location: AtomDataManager.Location?) {
        if (
            (location != null && (homeViewModel.currentVpnStatus == "CONNECTING") &&
                    binding?.detailText?.text != getString(R.string.selected_location)) ||
            (homeViewModel.currentProtocol() == "WireGuard" && (homeViewModel.currentVpnStatus == "DISCONNECTED"))
        ) {
            binding?.actionCard?.makeVisible()
            binding?.detailText?.makeVisible()
            binding?.detailText?.text = getString(R.string.selected_location)
            binding?.footerText?.text = location?.displayName
            binding?.leftCard?.setVisibleOrGone(false)
            binding?.footerText?.setCompoundDrawablesWithIntrinsicBounds(
                location?.code?.let { getFlagDrawableRes(it.lowercase(Locale.ROOT)) } ?: R.drawable.ic_rounded_us,
                0, 0, 0
            )
        }
    }

    /**
     * Null and any other state do nothing. A free trial tracks an analytics event and offers two
     * choices: explore locations or cancel. An API failure offers only retry, with an empty
     * message and no second button.
     */
    private fun handleSubscriptionState(result: SubscriptionState?) {
        if (result != null) {
            if (result is SubscriptionState.SubscriptionTrialState.SubscriptionFreeTrial) {
                homeViewModel.analytics.trackEvent(AppEvent.FreeTrialSuccessEvent.INSTANCE)
                WidgetUtils.showDialog(
                    requireActivity(),
                    getString(R.string.free_trail_success_title),
                    getString(R.string.free_trail_success_msg, null),
                    getString(R.string.explore_locations),
                    { OpenLocations(this).invoke() },
                    getString(R.string.cancel_cta),
                    { CancelAndExit(this).invoke() }
                )
            } else if (result is SubscriptionState.SubscriptionFailure.SubscriptionApiFailure) {
                WidgetUtils.showDialog(
                    requireActivity(),
                    getString(R.string.title_uh_oh),
                    "",
                    getString(R.string.retry),
                    { ClaimCredentials(this).invoke() },
                    null,
                    {}
                )
            }
        }
    }

    /**
     * Shown for an ApiError from freeTrialState. Retry runs ReferralSubscription and close runs
     * OnDisconnect.
     */
    private fun handleTrialError() {
        WidgetUtils.showDialog(
            requireActivity(),
            getString(R.string.title_uh_oh),
            "",
            getString(R.string.retry),
            { ReferralSubscription(this).invoke() },
            getString(R.string.close),
            { OnDisconnect(this).invoke() }
        )
    }

    /**
     * SessionExpired stops the loading state and logs out. MultipleAccounts opens the account
     * picker, and ReferralReceived tracks the deeplink before telling the subscription view model.
     */
    private fun handleLocationSelection(state: AccountState?) {
        if (state is AccountState.SessionExpired) {
            setLoadingState(false)
            homeViewModel.userManager.logout()
        } else if (state is AccountState.UserLoaded) {
            val username = homeViewModel.persistenceStorage.vpnCredentials?.username.orEmpty()
            val password = homeViewModel.persistenceStorage.vpnCredentials?.password.orEmpty()
            // isBlank is also true for empty strings, so the fetch runs only when both the stored
            // username and password are empty or whitespace-only, including when vpnCredentials is
            // null. For example, username "" with password "x" does not fetch.
            if ((username.isEmpty() || username.isBlank()) && (password.isEmpty() || password.isBlank())) {
                setLoadingState(false)
                // Loading is turned off before the request. The request uses the response's
                // username, or "" when it has none.
                loginViewModel.onFetchPasswordRequested(
                    LoginFlow.FetchPasswordFlow(
                        state.userResponse.vpnCredentials?.username ?: "",
                        state.userResponse,
                        false, null, 24
                    )
                )
            }
        } else if (state is AccountState.MultipleAccounts) {
            showVpnAccountPicker(state.accounts, homeViewModel)
        } else if (state is AccountState.ReferralReceived) {
            subscriptionViewModel.eventTracker.trackEvent(AppEvent.ReferralDeeplinkEvent(state.deeplink))
            subscriptionViewModel.handleEvent(SubscriptionEvent.ReferralOpened)
        }
    }

    /**
     * Each branch handles one HomeEvent type; null and unlisted types fall to the empty else.
     */
    private fun handleHomeEvent(event: HomeEvent?) {
        when (event) {
            is HomeEvent.SwitchActivity -> {
                val activityClass = event.activity
                // A null activity class is ignored.
                if (activityClass != null) {
                    startActivity(Intent(requireActivity(), activityClass))
                }
            }
            is HomeEvent.AtomError -> {
                val error = event.error
                // Nothing is shown while detached. For default errors, the code is appended with
                // no separator, so message "Error " and code 1001 give "Error 1001". Each button
                // is added only when its label is non-empty, and the dialog cannot be dismissed by
                // back or an outside touch.
                if (activity != null) {
                    val builder = MaterialAlertDialogBuilder(activity as Context)
                        .setTitle(error.title)
                        .setMessage(if (error.isDefault) error.message + error.errorCode else error.message)
                        .setCancelable(false)
                    if (error.primaryCta.length > 0) {
                        builder.setPositiveButton(
                            error.primaryCta,
                            ErrorActionClickListener(2, error, event.connectionDetails, this)
                        )
                    }
                    if (error.secondaryCta.length > 0) {
                        builder.setNegativeButton(error.secondaryCta, PopupClickListener(this, 2))
                    }
                    builder.create().apply {
                        alertDialog = this
                        show()
                    }
                }
            }
            is HomeEvent.UserRecommendation -> {
                // These branches cast activity directly, so they need an attached activity.
                // ReferAFriend logs a feedback event before its dialog. StoreRating submits the
                // rating from the positive button and hands the other two buttons to listeners
                // that carry the same rating.
                val popup = event.recommendation
                if (popup is RatingEvent.ReferAFriend) {
                    homeViewModel.analytics.trackFeedback("Popup", "Session rating policy")
                    MaterialAlertDialogBuilder(activity as Context)
                        .setView(R.layout.dialog_refer_a_friend)
                        .setTitle(getString(R.string.title_refer_a_friend))
                        .setMessage(getString(R.string.message_refer_a_friend))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.cta_refer_a_friend), PopupClickListener(this, 0))
                        .setNegativeButton(getString(R.string.cancel), DismissClickListener(4))
                        .create()
                        .show()
                } else if (popup is RatingEvent.StoreRating) {
                    val rating = popup.sessionRating
                    MaterialAlertDialogBuilder(activity as Context)
                        .setTitle(getString(R.string.title_store_rating))
                        .setMessage(getString(R.string.msg_store_rating))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.rate_5_stars), { _, _ -> homeViewModel.submitRating(rating) })
                        .setNegativeButton(getString(R.string.maybe_later), MultiActionClickListener(this, 2, rating))
                        .setNeutralButton(
                            getString(R.string.txt_no_thanks),
                            RatingDialogClickListener2(this, rating, 1)
                        )
                        .create()
                        .show()
                }
            }
            is HomeEvent.ConnectedLocation -> {
                // Card visibility is changed only when the status is not "DISCONNECTED". For
                // DedicatedVPS, the footer reads the view model's recent connection (server name
                // and country_iso_code flag) instead of the event's location; other types use the
                // event's location. flagRes starts as the US flag and is replaced only when a
                // drawable is found.
                val location = event.connectedLocation
                if (!(homeViewModel.currentVpnStatus == "DISCONNECTED")) {
                    if (homeViewModel.isLocationCardEnabled()) {
                        binding?.actionCard?.makeVisible()
                    } else {
                        binding?.actionCard?.hideAndClearAnimation()
                    }
                }
                binding?.detailText?.text = getString(R.string.current_location)
                var flagRes = R.drawable.ic_rounded_us
                if (homeViewModel.recentConnection.connectedLocation?.locationType ==
                    AtomDataManager.LocationType.DedicatedVPS
                ) {
                    binding?.footerText?.text =
                        homeViewModel.recentConnection.connectedLocation?.server?.name
                    binding?.leftCard?.setVisibleOrGone(false)
                    binding?.footerText?.let { locationName ->
                        homeViewModel.recentConnection.connectedLocation?.server?.country_iso_code?.let {
                            getFlagDrawableRes(it.lowercase(Locale.ROOT))?.let { resId -> flagRes = resId }
                        }
                        locationName.setCompoundDrawablesWithIntrinsicBounds(flagRes, 0, 0, 0)
                    }
                } else if (homeViewModel.recentConnection.connectedLocation?.locationType ==
                    AtomDataManager.LocationType.DedicatedIP
                ) {
                    binding?.footerText?.text = location.displayName
                    binding?.leftCard?.setVisibleOrGone(false)
                    binding?.footerText?.setCompoundDrawablesWithIntrinsicBounds(
                        getFlagDrawableRes(location.code.lowercase(Locale.ROOT)) ?: flagRes, 0, 0, 0
                    )
                } else {
                    binding?.footerText?.text = location.displayName
                    binding?.leftCard?.setVisibleOrGone(false)
                    binding?.footerText?.setCompoundDrawablesWithIntrinsicBounds(
                        getFlagDrawableRes(location.code.lowercase(Locale.ROOT)) ?: flagRes, 0, 0, 0
                    )
                }
                // The IP is applied only when it is non-empty and the status is "CONNECTED". The
                // view model then gets UpdateIp, the action layout slides up, and the subtitle
                // shows the address.
                val ip = location.ip
                if (ip != null && ip.length > 0 && (homeViewModel.currentVpnStatus == "CONNECTED")) {
                    homeViewModel.handleEvent(HomeIntent.UpdateIp(location.ip ?: ""))
                    binding?.actionLayout?.let { ViewAnimationsKt.showSlideUp(0, activity, it, false) }
                    binding?.subtitleText?.text = location.ip
                }
            }
            is HomeEvent.SwitchServer -> {
                // A null or blank name, or the name "SmartConnect", gives the generic message. Any
                // other name, for example "Tokyo", is formatted into msg_switch_server_with_arg.
                // Yes sends the switch with this location; No goes to a listener that also
                // receives it.
                val location = event.location
                val message = if (location?.name.isNullOrBlank() || location?.name == "SmartConnect") {
                    getString(R.string.msg_switch_server)
                } else {
                    getString(R.string.msg_switch_server_with_arg, location?.name.orEmpty())
                }
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.title_switch_server))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.yes), { _, _ -> homeViewModel.handleEvent(HomeIntent.SwitchServerIntent(location)) })
                    .setNegativeButton(getString(R.string.no), MultiActionClickListener(this, 3, location))
                    .create()
                    .show()
            }
            is HomeEvent.SwitchToWireGuard -> {
                // Both branches show the same prompt. Outside a connection state, Yes runs
                // ConnectWireGuard; during one, it reconnects through connectWithWireGuard with
                // ItemType.Reconnect. No does nothing.
                if (!event.isConnectionState) {
                    WidgetUtils.showDialog(
                        requireActivity(),
                        getString(R.string.deeplink_popup_switch_wireguard),
                        "",
                        getString(R.string.yes),
                        { ConnectWireGuard(this).invoke() },
                        getString(R.string.no),
                        {}
                    )
                } else {
                    WidgetUtils.showDialog(
                        requireActivity(),
                        getString(R.string.deeplink_popup_switch_wireguard),
                        "",
                        getString(R.string.yes),
                        { homeViewModel.connectWithWireGuard(ItemType.Reconnect) },
                        getString(R.string.no),
                        {}
                    )
                }
            }
            else -> {}
        }
    }

    private fun handleUserSessionEvent(event: UserSessionEvent?) {
        // For feedback, the side group is hidden when the rating is in session. A non-cancelable
        // list of dislike reasons is then shown while an activity exists, and Skip hands the
        // rating to RatingDialogClickListener2.
        if (event is UserSessionEvent.UserSessionFeedback) {
            val rating = event.feedback
            if (rating.inSession) {
                binding?.cardStateView?.sideGroup?.hideAndClearAnimation()
            }
            if (activity != null) {
                val dialogRef = Ref.ObjectRef<AlertDialog>()
                // A copy of the view model's reasons feeds both the adapter titles and the item
                // listener, so list position i maps to reasons[i] even if the source list changes
                // later.
                val reasons = ArrayList<DislikeReason?>(homeViewModel.dislikeReasons)
                val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.reason_dialog_list, null, false)
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, reasons.map { it?.title })
                val listView = dialogBinding.root.findViewById<ListView>(R.id.lisView)
                listView.adapter = adapter
                val dialog: AlertDialog = MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(getString(R.string.problem_facing))
                    .setView(dialogBinding.root)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.skip), RatingDialogClickListener2(this, rating, 0))
                    .create()
                // The ObjectRef lets the item listener, attached after show, reach this same
                // dialog instance.
                dialogRef.element = dialog
                dialog.show()
                listView.onItemClickListener = DislikeReasonClickListener(this, rating, reasons, dialogRef)
            }
        } else if (event is UserSessionEvent.UserSessionRating) {
            // For an in-session rating while connected, the side group is set INVISIBLE and a
            // slide_up animation runs, whose end listener hides the group. Otherwise the group is
            // hidden at once.
            val rating = event.rating
            if (rating.inSession) {
                binding?.cardStateView?.sideGroup?.let { feedbackLayout ->
                    if ((homeViewModel.currentVpnStatus == "CONNECTED")) {
                        feedbackLayout.visibility = View.INVISIBLE
                        feedbackLayout.setVisibleOrInvisibleFlag(false)
                        val animation = AnimationUtils.loadAnimation(feedbackLayout.context, R.anim.slide_up)
                        feedbackLayout.startAnimation(animation)
                        animation.setAnimationListener(ViewHideOnEndListener(feedbackLayout as LinearLayout))
                    } else {
                        feedbackLayout.hideAndClearAnimation()
                    }
                }
                // Only bind the prompt when it is shown or waiting for its slide-in animation
                val feedbackLayout = binding?.cardStateView?.sideGroup
                // Continues only when the group is visible or exactly INVISIBLE. In the connected
                // branch above it was just set INVISIBLE, so binding goes ahead. In the other
                // branch it goes ahead only if hideAndClearAnimation left the group visible or
                // INVISIBLE.
                if (feedbackLayout == null || !feedbackLayout.isViewVisible()) {
                    if (feedbackLayout == null || feedbackLayout.visibility != View.INVISIBLE) {
                        return
                    }
                }
                (binding?.cardStateView?.payload as TextView?)?.text = if (rating.isDesiredOutcome) {
                    getString(R.string.question_desired_outcome)
                } else {
                    getString(R.string.question_rating)
                }
                // One BooleanRef is shared by both answer listeners, so they read and write the
                // same answered flag.
                val answered = Ref.BooleanRef()
                binding?.cardStateView?.secondView?.setOnClickListener(
                    RatingAndItemClickListener(0, rating, answered, this)
                )
                binding?.cardStateView?.firstView?.setOnClickListener(
                    RatingAndFavoriteClickListener(0, rating, answered, this)
                )
            } else if (rating.isDesiredOutcome) {
                val dialogBinding = DataBindingUtil.inflate<FeedbackPromptBinding>(LayoutInflater.from(requireContext()), R.layout.dialog_thumbs_up_down, null, false)
                val dialog = MaterialAlertDialogBuilder(requireContext()).setView(dialogBinding.root).show()
                dialogBinding.btnThumbsUp.setOnClickListener(RatingAndItemClickListener(rating, this, dialog))
                dialogBinding.btnThumbsDown.setOnClickListener(RatingAndFavoriteClickListener(rating, this, dialog))
                // Tapping the card only dismisses the dialog.
                dialogBinding.cardView.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    /**
     * The message is the body, one space and the CTA title, and the first occurrence of the title
     * gets the colorLink theme color. For body "Update ready" and title "Learn more", start is 13
     * and end is 23. If the body itself contains the title, that earlier copy is colored instead.
     */
    private fun handleNotification(data: NotificationData) {
        homeViewModel.analytics.trackEvent(AppEvent.NotificationViewedEvent(data))
        binding?.timerView?.container?.let(ViewAnimationsKt::scaleInAndShow)
        val message = data.body + " " + data.ctaPrimaryTitle
        binding?.timerView?.descriptionText?.let { textView ->
            val text = SpannedString.valueOf(message)
            val clickableText = data.ctaPrimaryTitle
            val spannable = SpannableString(text)
            val start = text.indexOf(clickableText)
            if (start > -1) {
                val end = clickableText.length + start
                val color = ThemeColorResolver.resolveColor(textView.context, R.attr.colorLink)
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = Color.GRAY
            }
            textView.text = spannable
        }
        // The span only sets a color. A tap anywhere on the text opens ctaPrimaryDestination
        // through this click listener.
        binding?.timerView?.descriptionText?.setOnClickListener({ requireActivity().openUrlInWebView(data.ctaPrimaryDestination, false) })
    }

    /**
     * Split tunneling (slug matched ignoring case) is blocked with a warning while the protocol is
     * "Proxy", and the dialog's action runs ReloadAccount. Every other feature slug navigates
     * through the host, which must be a MainActivity for the cast. Of the URL keys, the homepage
     * and remote-connectivity keys both open the "home" link and support opens "supportcenter";
     * any other key is ignored.
     */
    private fun handleDashboardEvent(event: HomeScreenEvent?) {
        if (event is HomeScreenEvent.OpenFeature) {
            if ("split-tunneling".equals(event.slug, ignoreCase = true)) {
                if ("Proxy" == homeViewModel.currentProtocol()) {
                    WidgetUtils.showDialog(
                        requireActivity(),
                        getString(R.string.title_uh_oh),
                        getString(R.string.split_tunneling_warning_msg),
                        getString(R.string.switch_protocol),
                        { ReloadAccount(this).invoke() },
                        getString(R.string.text_cancel),
                        {}
                    )
                    return
                }
            }
            val baseActivity = requireActivity() as MainActivity
            baseActivity.navigateToSection(event.slug) {}
        } else if (event is HomeScreenEvent.SwitchServer) {
            homeViewModel.handleEvent(HomeIntent.ShortcutTriggered.INSTANCE)
        } else if (event is HomeScreenEvent.OpenUrl) {
            when (event.key) {
                "URL_PUREDOME_HOMEPAGE" -> {
                    val baseActivity = requireActivity() as MainActivity
                    baseActivity.openUrlFromContext(requireActivity(), getString(R.string.url_app_link, "home"), true)
                }
                "URL_SUPPORT_CENTER" -> {
                    val baseActivity = requireActivity() as MainActivity
                    baseActivity.openUrlFromContext(requireActivity(), getString(R.string.url_app_link, "supportcenter"), true)
                }
                "URL_REMOTE_SECURE_CONNECTIVITY" -> {
                    val baseActivity = requireActivity() as MainActivity
                    baseActivity.openUrlFromContext(requireActivity(), getString(R.string.url_app_link, "home"), true)
                }
            }
        }
    }

    /**
     * Draws only while the status is "CONNECTING", or while WireGuard is disconnected. The tag
     * check loads the connecting Lottie once per connecting phase. The icon, the panels and the
     * two delayed tasks (at 100 ms and 500 ms) are applied on every call, so repeated calls post
     * the tasks again.
     */
    fun showConnectingState() {
        if (
            (homeViewModel.currentVpnStatus == "CONNECTING") ||
            (
                    homeViewModel.currentProtocol() == "WireGuard" &&
                            (homeViewModel.currentVpnStatus == "DISCONNECTED")
                    )
        ) {
            runOnUiThreadIfAdded {
                if (activity != null) {
                    binding?.connectionDetailBinding?.rootView?.hideAndClearAnimation()

                    // The detail panel is hidden and OpenProtocolSettings is sent on every draw
                    // that passes the status check.
                    homeViewModel.handleEvent(HomeIntent.OpenProtocolSettings.INSTANCE)
                    // Set button state to connecting
                    if (binding?.leftIconView?.tag != "CONNECTING") {
                        binding?.leftIconView?.tag = "CONNECTING"
                        loadLottieAnimation(this, R.raw.waves_connecting)
                        binding?.lottieView?.let(ViewAnimationsKt::scaleInAndShow)
                    }
                    binding?.leftIconView?.setImageResource(R.drawable.ic_connecting)

                    Handler(Looper.getMainLooper()).postDelayed(ConnectingStatusTask(this, 1), 100)

                    Handler(Looper.getMainLooper()).postDelayed(ConnectingAnimationTask(this, 1), 500)

                    (binding?.animationBinding?.image as MaterialCardView?)?.let(ViewAnimationsKt::scaleOutAndHide)
                    binding?.actionLayout?.hideAndClearAnimation()

                    binding?.rightCard?.let(ViewAnimationsKt::scaleInAndShow)
                    binding?.cardStateView?.sideGroup?.hideAndClearAnimation()

                    // The lock icon follows the recent connection's lock flag, and is hidden when
                    // there is no connected location.
                    binding?.actionIconView?.setVisibleOrGone(
                        homeViewModel.recentConnection.connectedLocation?.lock ?: false
                    )

                }
            }
        }
    }

    /**
     * Function to show the disconnected state of the VPN
     */
    fun showDisconnectedState(connectionDetails: ConnectionDetails?) {
        // Access the current VPN connection state
        homeViewModel.currentVpnState()

        // Early exit if not disconnected or within 1 second of the last disconnect time
        if (homeViewModel.currentVpnState() == "DISCONNECTED") {
            // Timing example: after a render at 10,000 ms, a call at 10,800 ms returns, while one
            // at 11,200 ms goes ahead. The timestamp is written inside the posted block, so the
            // window counts from when that UI work runs.
            if (SystemClock.elapsedRealtime() - lastDisconnectTime <= 1000) return
        } else return

        runOnUiThreadIfAdded {
            // Update the last disconnect time
            lastDisconnectTime = SystemClock.elapsedRealtime()
            // Asks the view model for recent data with the given details, which are null on the
            // isConnecting observer path.
            homeViewModel.handleEvent(HomeIntent.FetchRecent(connectionDetails))
            // Posts HomeTaskRunnable with argument 3 one second after each render that passes the
            // check.
            Handler(Looper.getMainLooper()).postDelayed(HomeTaskRunnable(this, 3), 1000)

            activity?.let {
                binding?.detailText?.hideAndClearAnimation()

                // For a COC disconnect, the pending location is kept and the delayed status task
                // is not posted.
                if (!connectionDetails.isCocDisconnected()) {
                    homeViewModel.setPendingLocation(null)
                    Handler(Looper.getMainLooper()).postDelayed(ConnectingStatusTask(this, 2), 1000)

                }
                binding?.connectionDetailBinding?.rootView?.hideAndClearAnimation()
                binding?.cardStateView?.sideGroup?.hideAndClearAnimation()

                // Hide the status text if it matches the connected state
                if (binding?.titleText?.text?.toString() == getString(R.string.state_vpn_connected)) {
                    binding?.titleText?.let(ViewAnimationsKt::scaleOutAndHide)
                }

                // Posts TaskRunner with argument 21 and the current activity half a second after
                // the render.
                Handler(Looper.getMainLooper()).postDelayed(TaskRunner(this, 21, it), 500)

                // Update the button tag and animation to the disconnected state
                binding?.leftIconView?.tag = "DISCONNECTED"

                // The disconnected Lottie follows the dark-mode check. Because the tag was just
                // set to "DISCONNECTED", the next showConnectingState loads the connecting
                // animation again.
                loadLottieAnimation(this, if (WidgetUtils.isDarkMode(requireContext())) {
                    R.raw.waves_disconnected_dark
                } else {
                    R.raw.waves_disconnected_light
                })
                binding?.lottieView?.let(ViewAnimationsKt::scaleInAndShow)

                // Update the button image to the disconnected icon
                binding?.leftIconView?.setImageResource(R.drawable.ic_disconnected)

                binding?.rightCard?.let(ViewAnimationsKt::scaleOutAndHide)

                binding?.actionLayout?.hideAndClearAnimation()
                // Same card rule as handleTopLocation: shown when enabled and hidden otherwise,
                // applied only while the status reads "DISCONNECTED".
                if ((homeViewModel.currentVpnStatus == "DISCONNECTED")) {
                    if (homeViewModel.isLocationCardEnabled()) {
                        binding?.actionCard?.makeVisible()
                    } else {
                        binding?.actionCard?.hideAndClearAnimation()
                    }
                }

                // Dismiss the rating only for manual disconnects that were not cancelled
                // and not caused by a COC disconnection
                if (connectionDetails != null &&
                    !connectionDetails.isCancelled() &&
                    connectionDetails.isDisconnectedManually() &&
                    !connectionDetails.isCocDisconnected()
                ) {
                    // Needs non-null details, so the isConnecting observer's call with null never
                    // requests a session rating here.
                    homeViewModel.handleEvent(HomeIntent.GetSessionRating(false, connectionDetails.sessionId))
                }
            }
        }
    }


    /**
     * Has only a negative Close button and keeps the builder's default cancelable setting, unlike
     * most other dialogs here.
     */
    fun showSupportDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.we_are_sorry)
            .setMessage(getString(R.string.support_agent_will_reach))
            .setNegativeButton(getString(R.string.close), DismissClickListener(1))
            .create()
            .show()
    }

    /**
     * Used for error code 5104 from dial errors and from the launch extra. It passes an empty
     * action for OK and no label for a second button.
     */
    fun showErrorDialog(message: String) {
        WidgetUtils.showDialog(
            requireActivity(),
            getString(R.string.title_cannot_connect),
            message,
            getString(R.string.ok),
            {},
            null,
            {}
        )
    }

    companion object {

        @JvmStatic
        fun loadLottieAnimation(
            fragment: HomeFragment,
            rawResId: Int
        ) {
            // Loads the raw animation with the fragment's activity as context. Success goes to
            // LottieCompositionListener for this fragment and failure to ErrorPrintListener. The
            // result can arrive after this call returns, by which time the fragment's state may
            // have changed.
            LottieCompositionFactory.fromRawRes(fragment.activity, rawResId)
                .addListener { LottieCompositionListener(fragment).onResult(it) }
                .addFailureListener { ErrorPrintListener().onResult(it) }
        }

        @JvmStatic
        fun rotateArrow(fragment: HomeFragment, view: ImageView?) {
            // Toggles between 0 and 180 degrees over 200 ms. Any rotation that is not exactly 0,
            // such as 90 mid-animation, animates back to 0. A null view does nothing.
            if (view?.rotation == 0f) {
                view.animate()?.setDuration(200L)?.rotation(180f)
            } else {
                view?.animate()?.setDuration(200L)?.rotation(0f)
            }
        }

        @JvmStatic
        fun openLink(fragment: HomeFragment, link: String) {
            // The event is tracked before the activity check, so it is recorded even when no page
            // opens.
            fragment.homeViewModel.analytics.trackEvent(AppEvent.ViewFirewallPoliciesEvent.INSTANCE)
            if (fragment.activity != null) {
                fragment.requireActivity().openUrlInWebView(link, false)
            }
        }

        /**
         * Animates a counter in the given [view] from 0 to the target value specified in [inputLine].
         *
         * The [inputLine] is expected to contain a number followed optionally by a text suffix (e.g., "256 MB/s").
         * The numerical part will be animated, and the suffix will be preserved.
         * Any parsing error leaves the view unchanged.
         *
         * @param view The TextView to animate the counter on.
         * @param inputLine A string containing the target number and an optional suffix (e.g., "123.45 Mbps").
         */
        @JvmStatic
        fun animateCounter(view: TextView, inputLine: String) {
            // Worked cases: "256 MB/s" animates from 0 to 256 with suffix "MB/s", and "1.5 Gbps
            // extra" drops "extra". Both "" and " 5" start with an empty part and animate to 0,
            // and " 5" keeps "5" as its suffix. "abc" throws NumberFormatException, which the
            // empty catch absorbs. Each animation lasts 2000 ms.
            try {
                val parts = inputLine.split(" ")
                val animator = ValueAnimator.ofFloat(0F, if (parts[0] == "") 0f else parts[0].toFloat())
                val textPart = if (parts.size > 1) parts[1] else ""
                animator.duration = 2000L
                animator.addUpdateListener(AnimatedTextUpdater(view, textPart))
                animator.start()
            } catch (e: Exception) {
            }
        }
    }

}
