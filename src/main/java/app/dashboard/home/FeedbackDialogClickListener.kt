/*
 * Dialog button handler that maps an action code, fixed at construction, to a reconnect request or
 * a feedback acknowledgement. The pressed button index is ignored.
 */
package app.dashboard.home

import android.content.DialogInterface
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.ui.home.HomeFragment

/**
 * Action 0 and 1 start one of the view model's reconnect flows,
 * any other value shows a thank-you message.
 */
class FeedbackDialogClickListener(val fragment: HomeFragment, val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (action) {
            // Both reconnect paths pass ItemType.Reconnect, so only the method called differs: the
            // WireGuard connect for 0, the general reconnect for 1.
            0 -> fragment.homeViewModel.connectWithWireGuard(ItemType.Reconnect)
            1 -> fragment.homeViewModel.reconnect(ItemType.Reconnect)
            else -> {
                fragment.getString(R.string.thanks_feedback).let { thanksFeedback ->
                    if (fragment.activity != null) {
                        fragment.activity?.findViewById<View>(android.R.id.content).let { rootView ->
                            Snackbar.make(rootView as View, thanksFeedback, Snackbar.LENGTH_LONG).apply {
                                // A null text and a null listener leave the snackbar with no
                                // action button.
                                setAction(null, null)
                            }.also { snackBar -> snackBar.show() }
                        }
                    }
                }
            }
        }
    }
}
