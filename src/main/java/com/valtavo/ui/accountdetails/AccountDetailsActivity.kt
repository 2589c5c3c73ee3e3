/*
 * Shows the signed-in user's account screen: a list of rows built by the account view model, a
 * logout button, and dialogs for picking a VPN account or reporting errors. Two LiveData streams
 * drive it. The account view model's VPN-account result opens a single-choice picker. The login
 * view model's state sends the user to the dashboard, to sign-in or to an error dialog, or
 * rebuilds the rows. setLoading shows the progress bar and, while it is shown, clears
 * interactionEnabled, so back and the toolbar home button do nothing.
 */
package com.valtavo.ui.accountdetails

import accounts.VpnAccountsAdapter
import accountdetails.AccountDetailsAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountdetails.coroutines.HiltBaseActivity
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserResponse.VpnAccount
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.auth.login.LoginViewModel
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.dashboard.DashboardActivity
import app.ui.binding.AbstractProfileBinding
import dialogs.DialogBuilder
import inputcontent.DispatchingCallback
import kotlinx.coroutines.launch

class AccountDetailsActivity : HiltBaseActivity() {
    val accountViewModel: AccountDetailsViewModel by viewModels()
    val loginViewModel: LoginViewModel by viewModels()
    lateinit var binding : AbstractProfileBinding
    /**
     * Null until setupAccountsList first runs; each later run replaces it with a new adapter over
     * freshly built rows.
     */
    @JvmField var accountsAdapter: AccountDetailsAdapter? = null
    /**
     * Set by showAccounts to the checked account's index, or -1 when none is checked, and then to
     * each clicked position.
     */
    @JvmField var selectedIndex : Int = -1
    /**
     * Written only by setLoading; false exactly while loading is shown.
     */
    private var interactionEnabled = true

    /**
     * Runs on every return from the launched screen, whatever its result code, so the workspace is
     * reloaded even after a cancel; a sign-in to the picked workspace goes on to its token.
     */
    @JvmField val switchWorkspaceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        DispatchingCallback(12, this).onActivityResult(it)
        refreshWorkspace()
    }

    /**
     * While loading is shown the press is dropped, so the screen stays open until
     * setLoading(false).
     */
    override fun onBackPressed() {
        if (interactionEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope starts this on the main thread and cancels it on destroy, so views can be
        // touched here; binding is assigned before any observer below can use it.
        lifecycleScope.launch {
            binding = AbstractProfileBinding.inflate(layoutInflater).also {
                setContentView(it.root)
                // Lets LiveData expressions in the layout follow this activity's lifecycle.
                it.lifecycleOwner = this@AccountDetailsActivity
            }

            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setupAccountsList(this@AccountDetailsActivity)
            accountViewModel.vpnAccountsResult.observe(this@AccountDetailsActivity) { result ->
                when (result) {
                    is Result.Loading ->{
                        setLoading(true)
                    }
                    is Result.Success -> {
                        setLoading(false)
                        // With no logged-in user the picker is skipped, though loading has already
                        // been cleared.
                        accountViewModel.loggedInUser?.let {loggedInUser ->
                            showAccounts(true, result.data as MutableList<VpnAccount>, loggedInUser)
                        }
                    }
                    is Result.Error -> {
                        setLoading(false)

                        // A null message leaves the dialog with only its title and OK button.
                        showSwitchError(result.exception.message)
                    }
                }
            }

            loginViewModel.loginState.observe(this@AccountDetailsActivity) { loginResult ->
                when (loginResult) {
                    is LoginUiState.Loading ->{
                        setLoading(true)
                    }
                    is LoginUiState.SubscriptionState.SubscriptionFound.SingleSubscription -> {
                        setLoading(false)

                        // The subscription detail is updated before the dashboard opens and this
                        // screen finishes.
                        loginViewModel.updateSubscriptionDetail()
                        navigateToDashboard()
                    }
                    is LoginUiState.SubscriptionState.SubscriptionMissing.NoSubscription -> {
                        setLoading(false)

                        navigateToDashboard()
                    }
                    is LoginUiState.SubscriptionState -> {
                        setupAccountsList(this@AccountDetailsActivity)
                        setLoading(false)
                        loginViewModel.updateSubscriptionDetail()
                        refreshWorkspace()
                        // Goes to every receiver registered for this action through the local
                        // broadcast manager in this process.
                        LocalBroadcastManager.getInstance(this@AccountDetailsActivity).sendBroadcast(
                            Intent().apply { action = "action_update_firestore_path" }
                        )
                    }
                    is LoginUiState.LoginError.NoError -> {
                        setLoading(false)
                        // NoError still ends in the switch-error dialog, called with no message.
                        showSwitchError()
                    }
                    is LoginUiState.LoginError.FetchAccountInfoError, is LoginUiState.LoginError.Dismissed, is LoginUiState.LoginError.AccountNotFound ->{
                        setLoading(false)
                        // These three and UnknownError share one dialog; only
                        // FetchAccountInfoError gets a retry that does something and a logout
                        // button.
                        showLoginError(loginResult)
                    }
                    is LoginUiState.LoginError.UnknownError -> {
                        setLoading(false)
                        showLoginError(loginResult)
                    }
                    is LoginUiState.LoginError.SwitchWorkspaceRequired -> {
                        setLoading(false)
                        // sessionManager is null until onResume first sets it to the account view
                        // model.
                        sessionManager?.trackProfile("switch workspace failure")
                        Bundle().apply {
                            putBoolean("wrong_credentials_switch_workspace",true)
                        }.also {
                            // startAuthFlow does not finish this screen, so it stays underneath
                            // sign-in.
                            startAuthFlow(it)
                        }
                    }
                }
            }

            binding.logoutButton.setOnClickListener {
                // Once logout completes, sign-in replaces every screen in the task.
                loginViewModel.logout(this@AccountDetailsActivity) {
                    navigateToLogin(withClearingActivities = true,includeOptin = false)
                }
            }

            loginViewModel.checkHeadRequest() {}

            binding.bindLocals()
        }
    }

    /**
     * Rows are rebuilt from a Reset event each time, and the adapter's action handler is bound to
     * the activity passed in, which is this activity at every call here.
     */
    private fun setupAccountsList(accountDetailsActivity: AccountDetailsActivity) {
        accountViewModel.buildRows(AccountDetailsEvent.Reset.INSTANCE)
        val rows = accountViewModel.rows
        accountsAdapter =
            AccountDetailsAdapter(this, rows, AccountDetailsActionHandler(accountDetailsActivity))
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(accountDetailsActivity)
        binding.recyclerView.adapter = accountsAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(upgradeReceiver)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is consumed even while loading, so the superclass never handles it then.
        if (item.itemId == android.R.id.home) {
            if (interactionEnabled) finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows the progress bar for a few seconds after an upgrade broadcast
    private val upgradeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
            setLoading(true)
            // Runs on the main looper after 4000 ms and clears loading regardless of whatever else
            // set it in between.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    setLoading(false)
                },
                4000
            )
        }
    }


    /**
     * Builds a single-choice dialog over the accounts; OK starts disabled and turns on with the
     * first row click, and only OK acts on the choice.
     */
    private fun showAccounts(
        isSwitchWorkspace: Boolean,
        vpnAccountList: MutableList<VpnAccount>,
        loggedInUser: LoggedInUser
    ) {
        // Declared ahead because the row click listener refers to the dialog; clicks can only come
        // after show, when it is assigned.
        lateinit var dialog: AlertDialog
        var selPosition: Int? = null
        // A shallow copy: the list object differs from the caller's, but the items are the same,
        // so setting checked below changes the caller's accounts too.
        val loginVpnAccounts = ArrayList(vpnAccountList)
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_list, null)
        val readAttachment = view.findViewById<ListView>(R.id.lisView)

        val vpnAccountsAdapter = VpnAccountsAdapter(this, loginVpnAccounts)

        readAttachment.adapter = vpnAccountsAdapter

        val selectedAccount = loginVpnAccounts.firstOrNull {
            it.checked
        }
        // With none checked, selectedAccount is null and indexOf returns -1; with the third
        // account checked it is 2.
        selectedIndex = loginVpnAccounts.indexOf(selectedAccount)
        // Clicking row 1 of three leaves checked as false, true, false, so exactly one account is
        // marked.
        readAttachment.setOnItemClickListener { _, rowView, position, _ ->
            for (i in 0 until vpnAccountsAdapter.count) {
                (vpnAccountsAdapter.getItem(i) as VpnAccount).checked = i == position
            }
            vpnAccountsAdapter.notifyDataSetChanged()
            // getButton may return null before the dialog is shown, hence the safe call.
            dialog.getButton(BUTTON_POSITIVE)?.isEnabled = true
            selectedIndex = position
            // The row's tag, not the position, indexes loginVpnAccounts on OK; a tag that is not
            // an Int throws here.
            selPosition = (rowView.tag as Int)
        }
        dialog = DialogBuilder(this)
            .setTitle(getString(R.string.title_switch_account))
            .setView(view)
            .setPositiveButton(getString(R.string.ok)){ _, _ ->
                selPosition?.let {
                    val vpnAccount = loginVpnAccounts[it]
                    // Microsoft accounts announce button action 1 and go to sign-in with the
                    // hosting id and the switch flag; others are switched by numeric id.
                    if (vpnAccount.isMicrosoftAccount()) {
                        LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(Intent().apply {
                                action =
                                    ACTION_UPDATE_BUTTON_ACTION
                                putExtra("buttonAction", 1)
                            })
                        startAuthFlow(
                            bundleOf(
                                PARAM_ACCOUNT_ID to vpnAccount.hostingId,
                                PARAM_SWITCH_WORKSPACE to true
                            )
                        )
                    } else {
                        setLoading(true)
                        vpnAccount.hostingId.let { accountId ->
                            setLoading(false)
                            // A hosting id of "42" gives 42L; one that does not parse as a Long
                            // gives null, and OK then does nothing.
                            val vpnAccountId = accountId.toLongOrNull()
                            vpnAccountId?.also {
                                // Every call in this file passes true, so the workspace switch
                                // branch is the one taken.
                                if (!isSwitchWorkspace) {
                                    startSubscriptionFlow(loggedInUser, it)
                                } else {
                                   loginViewModel.switchWorkspace(it) {

                                   }
                                }
                            }
                        }
                    }
                }
            }.create()

        dialog.show()
        // Buttons exist once the dialog is shown, so OK is disabled only after show.
        dialog.getButton(BUTTON_POSITIVE).isEnabled = false
    }
    private fun showSwitchError(errorMessage: String? = null) {
        // A dialog is shown only while the activity is not finishing.
        if (!isFinishing) {
            val errorDialogBuilder = DialogBuilder(
                this)
            errorDialogBuilder.setTitle(getString(R.string.title_unable_to_switch))
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.ok)){ _, _ ->

            }
                .create().show()
        }
    }
    /**
     * Builds one alert for several login errors; Retry reloads cached data only for
     * FetchAccountInfoError, and for other errors it just closes the dialog.
     */
    private fun showLoginError(
        loginResult: LoginUiState
    ) {
        val defaultBuilder = DialogBuilder(this)
        defaultBuilder.setTitle(R.string.alert)
        defaultBuilder.setMessage(R.string.unable_to_fetch_user_detail)
        defaultBuilder.applyDefaults()
        defaultBuilder.setPositiveButton(getString(R.string.retry)) { _, _ ->
            if (loginResult is  LoginUiState.LoginError.FetchAccountInfoError) {
                loginViewModel.getCachedData()
            }
        }
        if (loginResult is LoginUiState.LoginError.FetchAccountInfoError) {
            defaultBuilder.setNegativeButton(getString(R.string.txt_logout)) { _, _ ->
                loginViewModel.logout(this) {
                    navigateToLogin(withClearingActivities = true,includeOptin = false)
                }
            }
        }
        defaultBuilder.create().show()
    }

    /**
     * The flags clear the whole task, so the dashboard becomes the only screen; finish also closes
     * this one.
     */
    private fun navigateToDashboard() {
        val mainActivity = Intent(this,DashboardActivity::class.java)


        loginViewModel.navigateToDashboard()
        mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mainActivity)
        finish()
    }
    /**
     * Drives both this screen's progress bar and the base activity's loading indicator with the
     * same flag.
     */
    fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        interactionEnabled = !loading
        if (loading) setLoadingVisible(true)
        else {
            setLoadingVisible(false)
        }
    }
    override fun onResume() {
        // Registered on each resume and removed only in onDestroy.
        val intentFilter = IntentFilter("action_upgrade_succcess")
        LocalBroadcastManager.getInstance(this).registerReceiver(upgradeReceiver, intentFilter)
        // Set on each resume, before the superclass's onResume runs.
        sessionManager = accountViewModel
        super.onResume()
    }

    /** Reloads the account rows, which read the workspace and account now stored. */
    private fun refreshWorkspace() {
        setupAccountsList(this)
    }

    /** Opens sign-in with [extras] as its intent extras, for a workspace or account switch. */
    private fun startAuthFlow(extras: Bundle) {
        startActivity(Intent(this, AuthActivity::class.java).putExtras(extras))
    }

    /**
     * Opens sign-in after a logout, in place of every screen when [withClearingActivities]. The
     * sign-in screen has no opt-in step, so [includeOptin] changes nothing.
     */
    private fun navigateToLogin(withClearingActivities: Boolean, includeOptin: Boolean) {
        val intent = Intent(this, AuthActivity::class.java)
        if (withClearingActivities) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    /** Signs [loggedInUser] in with the VPN account [accountId] (its hosting id). */
    private fun startSubscriptionFlow(loggedInUser: LoggedInUser, accountId: Long) {
        // switchAccount is false because this path selects an account rather than switching one.
        loginViewModel.selectVpnAccount(loggedInUser, accountId, switchAccount = false)
    }

    companion object {
        /** Local broadcast telling the screens which button action a switch is running. */
        const val ACTION_UPDATE_BUTTON_ACTION = "action_update_button_action"
        /**
         * Extra keys that showAccounts sets when it opens sign-in for a Microsoft account.
         */
        const val PARAM_ACCOUNT_ID = "account_id"
        const val PARAM_SWITCH_WORKSPACE = "switch_workspace"
        const val DEFAULT_INDEX = 0
    }
}

/** An account billed through Microsoft, switched by signing in again rather than by its id. */
private fun VpnAccount.isMicrosoftAccount() = paymentGateway.equals("microsoft", ignoreCase = true)
