/*
 * Runs the onboarding screen inside AuthActivity: a four-page slider with a caption and dot
 * indicator, plus buttons that start sign-up or web login. Each button click disables that button,
 * and a Delayed*Action posts work 1.5 s later that re-enables it, shows loading and launches an
 * intent from authRepository through one of two activity-result launchers. Both launchers feed
 * successful results into handleLoginResult, which stores an AuthConfiguration and passes a
 * GenerateAccessToken effect to LoginViewModel, whose loginState is observed through
 * FragmentObserver. setLoadingState pairs the progress bar with disabling containerLayout's
 * children. A "freeTrail" intent extra starts sign-up straight from onViewCreated.
 */
package com.valtavo.ui.auth.useronboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.valtavo.android.pureb2b.R
import com.valtavo.android.pureb2b.databinding.FragmentUserOnboardingBinding
import com.valtavo.core.model.AuthConfiguration
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.auth.login.LoginEffect
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.auth.login.LoginViewModel
import com.valtavo.ui.dashboard.DashboardActivity
import app.ui.HiltBindingFragment
import app.ui.OnboardingPageChangeCallback
import app.util.AppUtils
import app.ui.FragmentObserver
import app.util.openUrlInWebView
import app.util2.ThemeColorResolver
import app.accountdetails.coroutines.MultiActionClickListener
import app.accountdetails.coroutines.DialogClickListener
import analytics2.AppEvent
import app.widget2.WidgetUtils.hasPermission
import dialogs.DialogBuilder
import net.openid.appauth.AuthorizationResponse as AuthData
import kotlinx.coroutines.launch

class UserOnBoardingFragment :
    HiltBindingFragment<FragmentUserOnboardingBinding>(FragmentUserOnboardingBinding::inflate) {

    companion object {
        /**
         * Page whose caption and highlighted dot are drawn when the view is first set up.
         */
        const val DEFAULT_PAGE = 0
        /**
         * Drives the pager's item count and the number of dots built in updateDots.
         */
        const val PAGE_COUNT = 4
    }

    val loginViewModel: LoginViewModel by viewModels()
    private val onBoardingViewModel: UserOnBoardingViewModel by viewModels()

    /**
     * Starts at -1, outside the valid page range 0..PAGE_COUNT-1.
     */
    @JvmField var currentPage = -1

    /**
     * Set to true only by the second and third button actions, just before web login is launched.
     */
    private var hasLoginStarted = false
    /**
     * Set when the free-trial path in onViewCreated finds hasPermission true.
     */
    private var hasFreeTrialStarted = false

    /**
     * Registered as a field initializer, as registerForActivityResult requires registration before
     * the fragment is started. Every result, including cancel, goes to handleLoginResult.
     */
    @JvmField val webLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleLoginResult)

    /**
     * Only an OK result whose data AuthData can parse is logged as "signup" and forwarded. An OK
     * with null or unparseable data, or a cancel, clears loading. Any other result code leaves the
     * loading state unchanged.
     */
    private val signupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data?.let(AuthData::fromIntent) != null) {
                    logAnalyticsEvent("signup")
                    handleLoginResult(it)
                } else {
                    setLoadingState(false)
                }
            } else if (it.resultCode == Activity.RESULT_CANCELED) {
                setLoadingState(false)
            }
        }

    override fun getContentContainer(): ViewGroup? = binding?.containerLayout

    override fun getProgressBar(): ProgressBar? = binding?.progressBar

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host to be AuthActivity; any other host makes this cast throw.
        val authActivity = (activity as AuthActivity)
        // Null only when the activity has no intent; a missing extra reads as false.
        val isAfterPostureCheck = authActivity.intent?.getBooleanExtra("SHOW_POSTURE_FAIL", false)

        lifecycleScope.launch {
            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
            loginViewModel.loginState.observe(viewLifecycleOwner, FragmentObserver(this@UserOnBoardingFragment, 0))

            binding?.buttonFirst?.setOnClickListener {
                // Disabling blocks repeat taps during the 1.5 s delay; the delayed action
                // re-enables the button.
                it.isEnabled = false
                DelayedFirstAction(this@UserOnBoardingFragment).invoke()
            }
            binding?.buttonSecond?.setOnClickListener {
                it.isEnabled = false
                DelayedSecondAction(this@UserOnBoardingFragment).invoke()
            }
            binding?.buttonThird?.setOnClickListener {
                it.isEnabled = false
                DelayedThirdAction(this@UserOnBoardingFragment).invoke()
            }
            binding?.imageView?.setOnClickListener {
                // The image tap shows the non-compliance message only when the host was started
                // with SHOW_POSTURE_FAIL set to true.
                if (isAfterPostureCheck != null && isAfterPostureCheck) {
                    showMessage(getString(R.string.device_is_not_compliant_msg))
                }
            }

            // Back re-enables all three buttons and then finishes the host activity instead of
            // popping a back stack.
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    binding?.buttonFirst?.isEnabled = true
                    binding?.buttonSecond?.isEnabled = true
                    binding?.buttonThird?.isEnabled = true
                    activity?.finish()
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

            // The FragmentActivity constructor ties the pages to the activity's fragment manager
            // and lifecycle.
            binding?.viewPager?.adapter = activity?.let { OnBoardingPagerAdapter(it) }

            // Above API 22 the indicator is the custom dot row in linearContainer, updated by a
            // page-change callback. On 22 and below it is a TabLayout linked by TabLayoutMediator
            // with an empty tab configurator.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                binding?.linearContainer?.let { AppUtils.showView(it) }
                updateDots(binding?.linearContainer, DEFAULT_PAGE)
                binding?.viewPager?.registerOnPageChangeCallback(
                    OnboardingPageChangeCallback(this@UserOnBoardingFragment)
                )
            } else {
                if (context != null) {
                    binding?.layoutDots?.let { tabLayout ->
                        AppUtils.showView(tabLayout)
                        binding?.viewPager?.let { viewPager ->
                            TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
                        }
                    }
                }
            }
        }

        // Free-trial path: children are disabled while the register intent is built. The launcher
        // only fires when permission is granted and resultLiveData already holds a value; with no
        // value, the children stay disabled.
        if ((activity as AuthActivity?)?.let { it.intent.getBooleanExtra("freeTrail", false) } == true) {
            try {
                setChildrenEnabled(false, binding?.containerLayout, null)
                val intent = loginViewModel.authRepository.registerRequest()

                if (hasPermission(requireContext())) {
                    hasFreeTrialStarted = true
                    if (loginViewModel.resultLiveData.value != null) {
                        setChildrenEnabled(true, binding?.containerLayout, null)
                        signupLauncher.launch(intent)
                    }
                } else {
                    setChildrenEnabled(true, binding?.containerLayout, null)
                    // Without permission, the app-link URL formatted with "order" opens in a web
                    // view instead.
                    val url = getString(R.string.url_app_link, "order")
                    requireActivity().openUrlInWebView(url, false)
                }
            } catch (e: Exception) {
                setChildrenEnabled(true, binding?.containerLayout, null)
                logAnalyticsEvent("signup")
            }
        }

        // Initial visibility: the second and third buttons are hidden, while the pager, both
        // indicator containers and the caption are shown.
        binding?.buttonSecond?.run { AppUtils.setVisibleOrGoneExt(this, false) }
        binding?.buttonThird?.run { AppUtils.setVisibleOrGoneExt(this, false) }
        binding?.viewPager?.run { AppUtils.setVisibleOrGoneExt(this, true) }
        binding?.layoutDots?.run { AppUtils.setVisibleOrGoneExt(this, true) }
        binding?.linearContainer?.run { AppUtils.setVisibleOrGoneExt(this, true) }
        binding?.titleText?.run { AppUtils.setVisibleOrGoneExt(this, true) }
    }

    /**
     * Each of the PAGE_COUNT pages is a fresh OnBoardingSliderFragment whose ARG_SLIDER_POSITION
     * equals its position, 0 through 3.
     */
    inner class OnBoardingPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return PAGE_COUNT
        }

        override fun createFragment(position: Int): Fragment = OnBoardingSliderFragment().apply { arguments = Bundle().apply { putInt("ARG_SLIDER_POSITION", position) } }

    }

    /**
     * The dialog cannot be cancelled, so the user must choose an action. Retry is always offered,
     * and logout is added only for FetchAccountInfoError. The fragment must be attached, because
     * its activity is cast to Context.
     */
    fun showFetchUserError(newState: LoginUiState, fragment: UserOnBoardingFragment = this) {
        val builder = DialogBuilder(fragment.activity as Context)
        builder.setTitle(R.string.alert)
            .setMessage(R.string.unable_to_fetch_user_detail)
            .setNotCancelable()
            .setPositiveButton(fragment.getString(R.string.retry), MultiActionClickListener(newState, 1, fragment))

        if (newState is LoginUiState.LoginError.FetchAccountInfoError) {
            builder.setNegativeButton(fragment.getString(R.string.txt_logout), DialogClickListener(1, fragment))
        }

        builder.create().show()
    }

    /**
     * Positions 0 to 2 map to captions 1 to 3, and any other value maps to caption 4; for example,
     * position 2 gives on_boarding_des_3. With a null layoutDots only the caption changes.
     * Otherwise currentPosition must lie in 0..PAGE_COUNT-1, or the highlight step indexes past
     * the array.
     */
    fun updateDots(layoutDots: LinearLayout?, currentPosition: Int) {
        binding?.titleText?.setText(
            when (currentPosition) {
                0 -> onBoardingViewModel.context.getString(R.string.on_boarding_des_1)
                1 -> onBoardingViewModel.context.getString(R.string.on_boarding_des_2)
                2 -> onBoardingViewModel.context.getString(R.string.on_boarding_des_3)
                else -> onBoardingViewModel.context.getString(R.string.on_boarding_des_4)
            }
        )

        val dots = arrayOfNulls<ImageView>(PAGE_COUNT)
        if (layoutDots != null) {
            // Clearing first lets each call rebuild the dot row from scratch.
            layoutDots.removeAllViews()
            for (i in dots.indices) {
                dots[i] = ImageView(requireContext())
                // These sizes are raw pixels: each dot is 30×15 px with 10 px on each side.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams(30, 15)).apply {
                    setMargins(10, 0, 10, 0)
                }

                dots[i]?.layoutParams = layoutParams
                dots[i]?.setImageResource(R.drawable.shape_circle)
                dots[i]?.setColorFilter(
                    ThemeColorResolver.resolveThemeData(
                        layoutDots.context, R.attr.colorTertiaryOnBoardingBackground
                    ), PorterDuff.Mode.SRC_ATOP
                )
                binding?.linearContainer?.addView(dots[i])
            }
            // The pager selects its first page during its first layout, which drops the new dots'
            // layout request (they stay 0x0): ask again once that layout is done.
            layoutDots.post { layoutDots.requestLayout() }

            // The current dot's tint is replaced with colorTertiary. For example, at position 2
            // the third dot stands out against the background-tinted others.
            dots[currentPosition]?.setImageResource(R.drawable.shape_circle)
            dots[currentPosition]?.setColorFilter(
                ThemeColorResolver.resolveThemeData(
                    layoutDots.context, R.attr.colorTertiary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * A null or non-OK result clears the loading state. An OK result with data that AuthData cannot parse is
     * turned into Dismissed, which clears the loading state.
     */
    fun handleLoginResult(result: ActivityResult?) {
        // On an OK result with parseable data, the request's clientId and the "workspace"
        // additional parameter (empty when absent) are saved before the token effect is
        // dispatched. An OK result with a null intent skips the whole block and leaves loading as
        // it was.
        if (result?.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val authData = AuthData.fromIntent(intent)
                if (authData != null) {
                    loginViewModel.persistenceStorage.setAuthConfiguration(
                        AuthConfiguration(
                            authData.request.clientId,
                            authData.additionalParameters["workspace"].orEmpty()
                        )
                    )
                    loginViewModel.handleAuthResult(LoginEffect.GenerateAccessToken(authData))
                } else {
                    setLoadingState(false)
                }
            }
        } else {
            setLoadingState(false)
        }
    }

    /**
     * The posted runnable is never cancelled, so it checks that the fragment still has a context
     * before touching it. It then re-enables the first button, shows loading and starts sign-up
     * through signupLauncher.
     */
    class DelayedFirstAction(private val fragment: UserOnBoardingFragment) :
        () -> Unit {
        override fun invoke() {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (fragment.context == null) return@postDelayed
                    fragment.binding?.buttonFirst?.isEnabled = true
                    fragment.setLoadingState(true)
                    val intent = fragment.loginViewModel.authRepository.registerRequest()
                    fragment.signupLauncher.launch(intent)
                },
                1500L
            )
        }
    }

    /**
     * After the same 1.5 s delay it marks login as started, shows loading and launches the login
     * request through webLoginLauncher.
     */
    class DelayedSecondAction(private val fragment: UserOnBoardingFragment) :
        () -> Unit {
        override fun invoke() {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (fragment.context == null) return@postDelayed
                    fragment.binding?.buttonSecond?.isEnabled = true

                    fragment.hasLoginStarted = true
                    fragment.setLoadingState(true)
                    fragment.webLoginLauncher.launch(fragment.loginViewModel.authRepository.loginRequest())
                },
                1500L
            )
        }
    }

    /**
     * Behaves like DelayedSecondAction but re-enables buttonThird.
     */
    class DelayedThirdAction(private val fragment: UserOnBoardingFragment) :
        () -> Unit {
        override fun invoke() {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (fragment.context == null) return@postDelayed
                    fragment.binding?.buttonThird?.isEnabled = true

                    fragment.hasLoginStarted = true
                    fragment.setLoadingState(true)
                    fragment.webLoginLauncher.launch(fragment.loginViewModel.authRepository.loginRequest())
                },
                1500L
            )
        }
    }

    /**
     * Sets loggedInPreference before leaving. The clear-task and new-task flags make
     * DashboardActivity the root of a fresh task, and the auth activity is also finished.
     */
    fun navigateToDashboard(fragment: UserOnBoardingFragment = this) {
        val intent = Intent(fragment.activity, DashboardActivity::class.java)
        fragment.loginViewModel.userManager.loggedInPreference.set(true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.startActivity(intent)
        fragment.activity?.finish()
    }

    /**
     * show=true makes the progress bar visible, raises it above its siblings and disables
     * containerLayout's children; show=false hides the bar and re-enables them.
     */
    override fun setLoadingState(show: Boolean) {
        binding?.progressBar?.run { AppUtils.setVisibleOrGoneExt(this, show) }
        binding?.progressBar?.bringToFront()
        setChildrenEnabled(!show, binding?.containerLayout, null)
    }

    /**
     * Every action is sent as a ShowNoBrowserErrorEvent through the view model's analytics. Here
     * it is used for the "signup" action on a successful sign-up and on a free-trial failure.
     */
    fun logAnalyticsEvent(action: String) {
        onBoardingViewModel.analytics.trackEvent(AppEvent.ShowNoBrowserErrorEvent(action))
    }
}
