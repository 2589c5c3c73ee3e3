/*
 * Shows the general settings screen. It loads one of two preference XML sets depending on login
 * state, refreshes summaries and switch states from GeneralViewModel each time the fragment
 * resumes, and handles row clicks by opening dialogs or activities. onResume fills themes,
 * themeIndex and the preference fields that onPreferenceTreeClick reads later, so the theme dialog
 * depends on onResume having run first. Dialog buttons are wired to listener classes built with
 * numeric codes. In the theme dialog, the list listener and the OK listener share one Ref.IntRef.
 * updateWidgets broadcasts refresh requests to placed MediumConnectionWidget instances.
 */
package settings.general

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.accountdetails.coroutines.DialogClickListener
import app.accountdetails.coroutines.FragmentClickListener
import app.accountdetails.coroutines.MultiActionClickListener
import app.accountdetails.coroutines.MultiActionClickListener2
import app.accountdetails.coroutines.OptionClickListener
import app.connection3.DismissClickListener
import app.widget2.WidgetUtils
import app.widget.MediumConnectionWidget
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.settings.SettingsViewModel
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity
import com.valtavo.ui.settings.ui.general.GeneralViewModel
import com.valtavo.ui.settings.ui.general.language.LanguageActivity
import com.valtavo.util.BadgePreference
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref
import ui.HiltPreferenceFragment

class GeneralSettingsFragment : HiltPreferenceFragment() {

    companion object {
        /**
         * Fallback position in themes, used when the stored theme value falls outside 0..2;
         * position 0 holds the system-default title.
         */
        const val DEFAULT_THEME_INDEX = 0
    }

    val generalViewModel: GeneralViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Assigned only in onResume, so reading it before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themes: Array<CharSequence?>

    /**
     * Position of the current theme in themes; the theme dialog also uses it as its initially
     * checked row.
     */
    @JvmField var themeIndex = DEFAULT_THEME_INDEX

    @JvmField var themePref: BadgePreference? = null
    private var languagePref: BadgePreference? = null
    @JvmField var personalizedServerPref: SwitchPreference? = null
    @JvmField var speedTestPref: SwitchPreference? = null

    /**
     * The XML set is chosen once, at creation, from the login state at that moment; a later login
     * or logout does not swap it unless the fragment is recreated. findPreference returns null
     * when the chosen XML lacks the key, and the safe call then skips the summary.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        if (generalViewModel.isLoggedIn()) {
            setPreferencesFromResource(R.xml.general_preferences_for_logged_in, rootKey)
            requireContext()
        } else {
            setPreferencesFromResource(R.xml.general_preferences, rootKey)
        }
        val versionPref: BadgePreference? = findPreference("version")
        versionPref?.summary = "3.4.7"
    }

    /**
     * Gets every placed MediumConnectionWidget id and sends ACTION_APPWIDGET_UPDATE explicitly to
     * that provider class with those ids, so each instance redraws. requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    fun updateWidgets() {
        val widgetManager = AppWidgetManager.getInstance(requireActivity())
        val widgetIds = widgetManager.getAppWidgetIds(
            ComponentName(
                requireActivity(),
                MediumConnectionWidget::class.java
            )
        )
        val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        updateIntent.setClass(requireActivity(), MediumConnectionWidget::class.java)
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
        requireActivity().sendBroadcast(updateIntent)

        val widgetIds2 = widgetManager.getAppWidgetIds(
            ComponentName(
                requireActivity(),
                MediumConnectionWidget::class.java
            )
        )
        val updateIntent2 = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        updateIntent2.setClass(requireActivity(), MediumConnectionWidget::class.java)
        updateIntent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds2)
        requireActivity().sendBroadcast(updateIntent2)
    }

    override fun onResume() {
        super.onResume()
        themes = arrayOf(
            generalViewModel.context.getString(R.string.title_theme_system_default),
            generalViewModel.context.getString(R.string.title_theme_light),
            generalViewModel.context.getString(R.string.title_theme_dark)
        )
        // Maps the stored value to a list position: a stored 2 gives 2 (dark), while a stored 7 or
        // -1 gives DEFAULT_THEME_INDEX, 0.
        themeIndex =
            when (generalViewModel.getThemePreference("key_theme")) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> DEFAULT_THEME_INDEX
            }
        // The preference fields are looked up again on every resume and stay null for keys missing
        // from the loaded XML.
        themePref = findPreference("key_theme")
        languagePref = findPreference("key_language")
        personalizedServerPref = findPreference("key_personalized_server")
        speedTestPref = findPreference("key_speed_test")
        personalizedServerPref?.isChecked = generalViewModel.getPersonalisedServerPref()
        speedTestPref?.isChecked = generalViewModel.isSpeedTestEnabled()
        // Indexing cannot go out of bounds here, because themeIndex is always 0, 1 or 2 and themes
        // has exactly three entries.
        themePref?.summary = themes[themeIndex]
        val languages = generalViewModel.getLanguages()
        // getLanguageIndex must return a valid position in languages; any other value throws an
        // index exception here.
        languagePref?.summary = languages[generalViewModel.getLanguageIndex()]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide the dividers between preference rows
        val divider: Drawable = ColorDrawable(0)
        // ColorDrawable(0) is fully transparent, and together with a zero height no divider is
        // drawn or takes space.
        setDivider(divider)
        setDividerHeight(0)
    }

    /**
     * Dispatches on the clicked key, and unmatched keys do nothing here. The method always returns
     * the superclass result, so default handling of the click still runs afterward.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "key_theme" -> {
                if (activity != null) {
                    // A mutable holder shared by the list listener and the OK listener, so the row
                    // picked in the list can reach the OK button.
                    val indexHolder = Ref.IntRef()
                    DialogBuilder(activity as Context)
                        .setTitle(getString(R.string.title_set_theme))
                        .applyDefaults()
                        .setSingleChoiceItems(
                            themes,
                            themeIndex,
                            MultiActionClickListener2(3, indexHolder)
                        )
                        .setPositiveButton(
                            getString(R.string.okay),
                            MultiActionClickListener(this, 5, indexHolder)
                        )
                        .setNegativeButton(getString(R.string.cancel), DismissClickListener(3))
                        .create()
                        .show()
                }
            }
            "key_language" -> {
                startActivity(Intent(activity, LanguageActivity::class.java))
            }
            "key_personalized_server" -> {
                // A SwitchPreference toggles its own checked state before this callback runs, so
                // isChecked already holds the new value; a missing preference falls back to true.
                generalViewModel.setPersonalisedServerPref(personalizedServerPref?.isChecked ?: true)
            }
            "preferences_clear_all" -> {
                if (activity != null) {
                    DialogBuilder(activity as Context)
                        .setTitle(getString(R.string.clear_my_preferences))
                        .setMessage(getString(R.string.msg_clear_my_preferences))
                        .applyDefaults()
                        .setPositiveButton(
                            getString(R.string.ok),
                            MultiActionClickListener2(4, this)
                        )
                        .setNegativeButton(
                            getString(R.string.cancel),
                            FragmentClickListener(11)
                        )
                        .create()
                        .show()
                }
            }
            "key_vpn_always_on" -> {
                // Protocol names are compared as exact literal strings. For WireGuard or Proxy, a
                // warning is shown instead of the always-on dialog, offering to switch protocol.
                if ("WireGuard" == generalViewModel.vpnManager.protocol
                    || "Proxy" == generalViewModel.vpnManager.protocol
                ) {
                    WidgetUtils.showDialogWithDefaults(
                        requireActivity(),
                        getString(R.string.title_oops),
                        getString(R.string.always_on_warning_msg),
                        getString(R.string.switch_protocol),
                        {
                            startActivity(
                                Intent(
                                    activity,
                                    ProtocolActivity::class.java
                                )
                            )
                            // backToMain is posted to the main looper 200 ms later rather than
                            // called directly, so it runs after startActivity has returned.
                            Handler(Looper.getMainLooper()).postDelayed({
                                settingsViewModel.backToMain()
                            }, 200)
                        },
                        getString(R.string.text_cancel),
                        64
                    )
                } else if (activity != null) {
                    // For any other protocol, shows the always-on explanation; its positive button
                    // is bound to this fragment through DialogClickListener.
                    val dialog = DialogBuilder(activity as Context)
                        .setTitle(getString(R.string.title_vpn_always_on))
                        .setMessage(getString(R.string.pop_up_des_vpn_always_on))
                        .applyDefaults()
                        .setPositiveButton(
                            getString(R.string.android_settings),
                            DialogClickListener(6, this)
                        )
                        .setNegativeButton(
                            getString(R.string.cancel),
                            OptionClickListener(6)
                        )
                        .create()

                    dialog.show()
                }
            }
        }
        // Runs for every key, including those handled above.
        return super.onPreferenceTreeClick(preference)
    }
}
