/*
 * Base fragment that inflates a ViewBinding through a supplied function and holds it only between
 * onCreateView and onDestroyView. Subclasses reuse its helpers: a loading state, activity
 * launching, a local broadcast and a message call. setLoadingState ties three steps together. It
 * locks navigation and shows a loader in four host activity types, toggles the progress bar, and
 * enables or disables the content container's children. Subclasses provide the container and the
 * progress bar by overriding two open getters; these return null by default, so those steps are
 * skipped.
 */
package app.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialogs.MainActivity
import com.valtavo.core.model.NavigationLocker
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.gateway.GatewayActivity
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.AppUtils

/**
 * bindingInflater is called with the inflater, the parent container and false for attaching.
 */
open class BindingFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {
    @JvmField
    var binding: VB? = null

    open fun getContentContainer(): ViewGroup? = null

    open fun getProgressBar(): ProgressBar? = null

    /**
     * Does nothing while the fragment has no host activity.
     */
    fun showMessage(message: String) {
        activity?.let {
            AppUtils.openUrlInWebView(it, message, true)
        }
    }

    fun clearPreferences() {
        try {
            val preferenceIntent = Intent()
            preferenceIntent.setAction("action_clear_preference")
            // "activity as Context" throws when the fragment is detached; the catch only prints
            // the stack trace, so no broadcast is sent.
            val broadcastManager = LocalBroadcastManager.getInstance(activity as Context)
            broadcastManager.sendBroadcast(preferenceIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Recursively enables or disables the children and dims the icons of disabled ones
    fun setChildrenEnabled(
        enabled: Boolean,
        viewGroup: ViewGroup?,
        excludedResId: Int?,
    ) {
        viewGroup?.let {
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                // The excluded child keeps its enabled state, but its icon is still dimmed and it
                // is still recursed into.
                if (child?.id != excludedResId) {
                    if (child != null) {
                        child.isEnabled = enabled
                    }
                }
                if (child is TextView) {
                    // Only index 0 of compoundDrawables, the start/left icon, is dimmed.
                    val drawable = child.compoundDrawables[0]
                    if (drawable != null) {
                        if (enabled) {
                            drawable.alpha = 255
                        } else {
                            // 128 is about half of the full alpha of 255, matching the 0.5f used
                            // for images.
                            drawable.alpha = 128
                        }
                    }
                } else if (child is ViewGroup) {
                    // The recursive call passes null, so excludedResId applies only to direct
                    // children of the top container.
                    setChildrenEnabled(enabled, child, null)
                } else if (child is ImageView) {
                    if (enabled) {
                        child.alpha = 1f
                    } else {
                        child.alpha = 0.5f
                    }
                }
            }
        }
    }

    open fun setLoadingState(enabled: Boolean) {
        activity?.let {
            // The host must be a MainActivity or this cast throws. Among MainActivity hosts, only
            // the four listed types get navigation locked and the loader toggled.
            when (val activity = it as MainActivity) {
                is DashboardActivity,
                is LocationsActivity,
                is SplitTunnelingActivity,
                is GatewayActivity,
                -> {
                    (activity as NavigationLocker).setNavigationEnabled(enabled)
                    // The loader is shown while the content is disabled.
                    activity.setLoadingVisible(!enabled)
                }
            }
        }
        getProgressBar()?.let {
            // The progress bar is visible when enabled is false and gone when it is true.
            AppUtils.run { it.setVisibleOrGone(!enabled) }
        }
        setChildrenEnabled(enabled, getContentContainer(), null)
    }

    fun openActivity(nextIntent: Class<*>) {
        val intent = Intent(activity, nextIntent)
        startActivity(intent)
    }

    fun restartActivity(
        data: Bundle?,
        nextIntent: Class<*>,
    ) {
        val intent = Intent(activity, nextIntent)
        // These flags clear the current task, so the new activity starts as the only one in it.
        // The finish call then ends this host.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (data != null) {
            intent.putExtras(data)
        }
        startActivity(intent)
        activity?.finish()
    }

    /**
     * The name the click listeners use for restartActivity.
     */
    fun launchActivity(data: Bundle?, nextIntent: Class<*>) = restartActivity(data, nextIntent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is created but never shown
        activity?.let { ctx ->
            MaterialAlertDialogBuilder(ctx).create()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false leaves attaching the root view to the fragment system.
        val viewBinding = bindingInflater.invoke(inflater, container, false)
        binding = viewBinding
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so this fragment does not keep a reference to
        // destroyed views.
        binding = null
        super.onDestroyView()
    }

    /**
     * The static forms the Java click listeners call.
     */
    companion object {
        @JvmStatic
        fun showMessage(fragment: BindingFragment<*>, message: String) = fragment.showMessage(message)

        @JvmStatic
        fun setLoadingState(fragment: BindingFragment<*>, enabled: Boolean) = fragment.setLoadingState(enabled)
    }
}
