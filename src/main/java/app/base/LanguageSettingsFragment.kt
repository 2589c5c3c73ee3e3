/*
 * Shows a screen of language checkboxes loaded from an XML preference resource and keeps at most
 * one of them checked. On each resume it looks up twelve checkboxes by keys read from string
 * resources, stores them in a fixed order, and checks the one at the index the settings repository
 * reports. A tap checks the tapped language by position. When that language's code differs from
 * the stored one, a confirmation dialog opens, and its button listeners are built with this
 * fragment. The list order in onResume must match the positions passed in onPreferenceTreeClick
 * and the index from languageIndex.
 */
package app.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.settings.ui.general.language.LanguageViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.accountdetails.coroutines.DialogClickListener
import app.accountdetails.coroutines.MultiActionClickListener

class LanguageSettingsFragment : BaseFragment() {
    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment and is
     * shared with the dialog listeners through the viewModel getter.
     */
    val languageViewModel: LanguageViewModel by viewModels()
    private var context: Context? = null
    /**
     * Each key is resolved lazily because getString needs an attached fragment; the first read
     * happens in onResume or in a click.
     */
    private val englishLabel by lazy { getString(R.string.key_lang_en) }
    private val frenchLabel by lazy { getString(R.string.key_lang_fr) }
    private val germanLabel by lazy { getString(R.string.key_lang_de) }
    private val spanishLabel by lazy { getString(R.string.key_lang_es) }
    private val russianLabel by lazy { getString(R.string.key_lang_ru) }
    private val turkishLabel by lazy { getString(R.string.key_lang_tr) }
    private val portugueseLabel by lazy { getString(R.string.key_lang_pt_br) }
    private val japaneseLabel by lazy { getString(R.string.key_lang_ja) }
    private val italianLabel by lazy { getString(R.string.key_lang_it) }
    private val dutchLabel by lazy { getString(R.string.key_lang_nl) }
    private val koreanLabel by lazy { getString(R.string.key_lang_ko) }
    private val chineseLabel by lazy { getString(R.string.key_lang_zh_cn) }

    /**
     * Compares the tapped key with each language key. A matching branch checks its own position
     * and passes a code: tapping the French key checks position 1, unchecks the other eleven, then
     * calls applyLanguage("fr").
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            englishLabel -> {
                updateCheckedItem(0)
                applyLanguage("en")
            }

            frenchLabel -> {
                updateCheckedItem(1)
                applyLanguage("fr")
            }

            germanLabel -> {
                updateCheckedItem(2)
                applyLanguage("de")
            }

            spanishLabel -> {
                updateCheckedItem(3)
                applyLanguage("es")
            }

            russianLabel -> {
                updateCheckedItem(4)
                applyLanguage("ru")
            }

            turkishLabel -> {
                updateCheckedItem(5)
                applyLanguage("tr")
            }

            portugueseLabel -> {
                updateCheckedItem(6)
                applyLanguage("pt")
            }

            japaneseLabel -> {
                updateCheckedItem(7)
                applyLanguage("ja")
            }

            italianLabel -> {
                updateCheckedItem(8)
                applyLanguage("it")
            }

            dutchLabel -> {
                updateCheckedItem(9)
                applyLanguage("nl")
            }

            koreanLabel -> {
                updateCheckedItem(10)
                applyLanguage("ko")
            }

            chineseLabel -> {
                updateCheckedItem(11)
                applyLanguage("zh")
            }

            else -> {
                super.onPreferenceTreeClick(preference)
            }
        }
        // The result comes from the superclass for every key, matched or not.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * The index in this list is the position used by updateCheckedItem. An entry is null when no
     * checkbox has that key, and the ?. in updateCheckedItem skips it.
     */
    private val languagePreferences = ArrayList<CheckBoxPreference?>()

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // Preferences are loaded whenever this instance has no screen set yet
        if (preferenceScreen == null) {
            setPreferencesFromResource(R.xml.language_preferences, rootKey)
        }
    }

    private fun applyLanguage(language: String?) {
        // Falls back to "en" when nothing is stored, so on a fresh install tapping English opens
        // no dialog.
        val languageCode = languageViewModel.settingsRepository.preferences.getString("key_current_language", "en")
        // Tapping the language already in use opens no dialog, but its checkbox has already been
        // set by the caller.
        if (language != languageCode) {
            // With no host activity there is nothing to build the dialog on, so the tap only
            // changes the checkboxes.
            activity?.let { ctx ->
                MaterialAlertDialogBuilder(ctx)
                    .setTitle(getString(R.string.title_change_language))
                    .setMessage(getString(R.string.msg_language_change))
                    .setPositiveButton(getString(R.string.ok),
                        MultiActionClickListener(this, 6, language))
                    .setNegativeButton(getString(R.string.cancel),
                        DialogClickListener(7, this))
                    .create()
                    .show()
            }
        }
    }

    /**
     * Walks the list while counting up from INITIAL_POSITION and checks only the entry whose count
     * equals position. For position 2, entries 0 and 1 are unchecked, 2 is checked and 3 to 11 are
     * unchecked. A position outside 0..11 leaves every entry unchecked.
     */
    private fun updateCheckedItem(position: Int) {
        var index = INITIAL_POSITION
        for (item in languagePreferences) {
            item?.isChecked = index == position
            index++
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps a repeated resume from appending a second set, which would make the
        // indices stop matching the positions.
        languagePreferences.clear()
        languagePreferences.add(findPreference<CheckBoxPreference>(englishLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(frenchLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(germanLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(spanishLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(russianLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(turkishLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(portugueseLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(japaneseLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(italianLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(dutchLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(koreanLabel))
        languagePreferences.add(findPreference<CheckBoxPreference>(chineseLabel))
        // Re-applies the stored language on every resume, so a checkbox tapped and then cancelled
        // is reset when the screen comes back.
        updateCheckedItem(languageViewModel.settingsRepository.languageIndex())
    }

    /**
     * The names the dialog listeners use: the screen's view model, and checking the language at
     * a position (as updateCheckedItem).
     */
    val viewModel: LanguageViewModel
        get() = languageViewModel

    fun setCheckedLanguage(position: Int) = updateCheckedItem(position)

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // This class writes the flag into the bundle but never reads it back.
        savedInstanceState.putBoolean("flag_restore_state", true)
    }

    companion object {
        private const val INITIAL_POSITION = 0
    }
}
