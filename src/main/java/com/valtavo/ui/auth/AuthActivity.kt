/*
 * Hosts the sign-in navigation flow and shows alert dialogs requested by the launching intent.
 * onCreate builds the nav graph with onboarding as its start destination and the intent extras as
 * its arguments. It then tints the status bar and checks intent flags for posture failure, wrong
 * switch-workspace credentials and forced logout. onResume hands its AuthViewModel to the base
 * activity's sessionManager.
 */
package com.valtavo.ui.auth

import android.os.Bundle
import android.text.Html
import androidx.activity.viewModels
import androidx.navigation.Navigation
import base.BaseActivity
import app.util2.ThemeColorResolver
import app.widget2.WidgetUtils
import com.valtavo.android.pureb2b.R

class AuthActivity : BaseActivity() {

  private val viewModel: AuthViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_auth)

    val navController = Navigation.findNavController(this, R.id.auth_nav_host_fragment)
    val graph = navController.navInflater.inflate(R.navigation.auth_nav_graph)
    graph.setStartDestination(R.id.userOnBoardingFragment)
    navController.setGraph(graph, intent.extras)
    window.statusBarColor = ThemeColorResolver.resolveThemeData(this, R.attr.colorPrimaryDark)
    val showPostureFail = intent.getBooleanExtra("SHOW_POSTURE_FAIL", false)
    val failedPostures = intent.getStringArrayExtra("FAILED_POSTURES")
    val isWrongCredentialsSwitchWorkspace = intent.getBooleanExtra("wrong_credentials_switch_workspace", false)

    // The message is built even when no posture dialog follows. fromHtml turns each br tag into a
    // line break and the entity into a bullet, so postures A and B read as: the top line, a blank
    // line, "• A", "• B", a blank line, then the end line.
    val html = StringBuilder()
    html.append(getString(R.string.posture_fail_dialog_message_top_line))
    html.append("<br><br>")
    failedPostures?.forEach {
      html.append("&#8226; $it")
      html.append("<br>")
    }
    html.append("<br>")
    html.append(getString(R.string.posture_fail_dialog_message_end_line))

    val message = Html.fromHtml(html.toString()).toString()
    // Each flag is checked separately, so one launch can show more than one dialog.
    if(showPostureFail) {
      WidgetUtils.showDialogWithDefaults(
        this,
        getString(R.string.posture_fail_dialog_title),
        message,
        getString(R.string.ok), null, null, 112
      )
    }

    if (isWrongCredentialsSwitchWorkspace) {
      WidgetUtils.showDialogWithDefaults(
          this,
          getString(R.string.alert),
          getString(R.string.wrong_credentials_switch_workspace_message),
          getString(R.string.ok), null, null, 112
      )
    }

    val signIntent = intent
    if(signIntent != null) {
     if(signIntent.getBooleanExtra("FORCE_LOGOUT", false)) {
        WidgetUtils.showDialogWithDefaults(
          this,
          getString(R.string.something_went_wrong),
          getString(R.string.invalid_grant_error_message),
          getString(R.string.ok), null, null, 112
        )
      }
    }
  }

  override fun onResume() {
    // Assigned before super.onResume() so the field already holds this model while the base class
    // resumes.
    sessionManager = viewModel
    super.onResume()
  }
}
