/*
 * The screen's entries come from advanced_preferences. Each of the two entries starts its own
 * activity when tapped, and the protocol summary is refreshed on every resume.
 */
package app.settings.advanced

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity

/**
 * The Advanced tab of the settings: the protocol screen, with the protocol now in use as its
 * summary, and the split tunnelling screen.
 */
class AdvancedSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to the host activity, so the protocol value is shared with the activity's other
     * fragments.
     */
    private val viewModel: AdvancedFragmentViewModel by activityViewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.advanced_preferences, rootKey)
        // If the key is missing, the entry gets no listener; returning true marks the click as
        // handled.
        findPreference<Preference>("preference_protocol")?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), ProtocolActivity::class.java))
            true
        }
        findPreference<Preference>("preference_split_tunneling")?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), SplitTunnelingActivity::class.java))
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Set here, not in onCreatePreferences, so the summary changes after returning from
        // ProtocolActivity.
        findPreference<Preference>("preference_protocol")?.summary = viewModel.protocol
    }
}
