package troubleshoot;

import android.view.View;

import analytics2.AppEvent;

import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel;
import com.valtavo.ui.troubleshoot.ui.TroubleshootEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * TroubleshootSwitchLogoutClickListener handles click events for switch location and logout actions.
 * It interacts with the TroubleShootFragmentViewModel to perform the corresponding actions and
 * tracks analytics events based on the type of action triggered.
 *
 * - 0 => Switch Location
 * - any other value => Logout
 */
public final class TroubleshootSwitchLogoutClickListener implements View.OnClickListener {

  public final int actionType;                     // Determines the type of action (switch location or logout)
  public final TroubleShootFragmentViewModel viewModel; // ViewModel handling the logic and state
  public final AppEvent.UnableToConnectEvent guideItem;     // Represents the current troubleshooting context

  /**
   * Constructor for initializing the click listener with necessary components.
   * @param viewModel Holds the ViewModel that contains the logic and state of the app.
   * @param guideItem Represents the troubleshooting issue being handled.
   * @param actionType Determines which action to execute (switch location or logout).
   */
  public TroubleshootSwitchLogoutClickListener(TroubleShootFragmentViewModel viewModel, AppEvent.UnableToConnectEvent guideItem, int actionType) {
    this.actionType = actionType;
    this.viewModel = viewModel;
    this.guideItem = guideItem;
  }

  @Override
  public final void onClick(View view) {
    int type = actionType;
    AppEvent.UnableToConnectEvent guideType = this.guideItem;
    TroubleShootFragmentViewModel viewModel = this.viewModel;

    switch (type) {
      // Switching location is allowed in any VPN state.
      case 0: // Switch Location logic
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getErrorLiveData().setValue(TroubleshootEvent.SwitchLocation.INSTANCE);
        viewModel.trackEvent(guideType, "switch location");
        return;
      default: // Logout logic
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Perform logout if the current VPN status is "DISCONNECTED"
        if (Intrinsics.areEqual(viewModel.getAtom().getCurrentVpnStatus(), "DISCONNECTED")) {
          // Logout happens before the Logout event is sent and tracked.
          viewModel.userManager.logout();
          viewModel.getErrorLiveData().setValue(TroubleshootEvent.Logout.INSTANCE);
          viewModel.trackEvent(guideType, "logout");
        }
        return;
    }
  }
}
