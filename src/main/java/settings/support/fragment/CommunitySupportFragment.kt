/*
 * Inflates the community page and reports SupportActionNone to the activity-scoped
 * QuickHelpViewModel each time its view is created. It also makes the join button open the
 * community address in a web view.
 */
package settings.support.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.settings.ui.support.QuickHelpViewModel
import com.valtavo.ui.settings.ui.support.SupportAction

/**
 * The community support page that SupportPreferencesFragment opens in QuickHelpFragment's
 * childListFragment container: it titles the toolbar "Community support" and links to the community.
 */
class CommunitySupportFragment : Fragment() {

    /**
     * Scoped to the activity, so the event sent below reaches the same view model instance that
     * the activity and its other fragments observe.
     */
    private val quickHelpViewModel: QuickHelpViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_community_support, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quickHelpViewModel.onScreenEvent(SupportAction.SupportActionNone.INSTANCE)
        view.findViewById<Button>(R.id.buttonJoinCommunity).setOnClickListener {
            // The address is the url_app_link string formatted with "community".
            AppUtils.openUrlInWebView(requireActivity(), getString(R.string.url_app_link, "community"), true)
        }
    }
}
