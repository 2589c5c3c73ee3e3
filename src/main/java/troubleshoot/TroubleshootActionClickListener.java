package troubleshoot;

import android.view.View;

import analytics2.AppEvent;

import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel;
import com.valtavo.ui.troubleshoot.ui.TroubleshootEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * TroubleshootActionClickListener handles click events for various troubleshooting actions within the VPN app.
 * It interacts with the TroubleShootFragmentViewModel and tracks specific analytics events based on user interaction.
 *
 * The actionType determines which action is performed on click:
 * - 0 => Renew
 * - any other value => Contact Support
 */
public final class TroubleshootActionClickListener implements View.OnClickListener {

  public final int actionType;

  public final TroubleShootFragmentViewModel viewModel;

  public final AppEvent.UnableToConnectEvent guideItem;

  /**
   * Constructor to initialize the listener with required components.
   * @param viewModel Holds the ViewModel responsible for logic and state handling.
   * @param guideItem Represents the troubleshooting issue being addressed.
   * @param actionType Determines which action to execute (renew or contact support).
   */
  public TroubleshootActionClickListener(TroubleShootFragmentViewModel viewModel, AppEvent.UnableToConnectEvent guideItem, int actionType) {
    this.actionType = actionType;
    this.viewModel = viewModel;
    this.guideItem = guideItem;
  }

  @Override
  public final void onClick(View view) {
    int type = actionType;
    AppEvent.UnableToConnectEvent guideType = this.guideItem;
    TroubleShootFragmentViewModel viewModel = this.viewModel;
    // Any actionType other than 0 behaves like 1. Both send ContactSupport and track "contact
    // support".
    switch (type) {
      case 0: // Renew
        // Throws if viewModel is null, before any event is sent.
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getErrorLiveData().setValue(TroubleshootEvent.Renew.INSTANCE);
        // The labels "renew" and "contact support" are the tracked values, so renaming them
        // changes the recorded events.
        viewModel.trackEvent(guideType, "renew");
        return;

      case 1: // Contact Support
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getErrorLiveData().setValue(TroubleshootEvent.ContactSupport.INSTANCE);
        viewModel.trackEvent(guideType, "contact support");
        return;

      default: // Contact Support
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getErrorLiveData().setValue(TroubleshootEvent.ContactSupport.INSTANCE);
        viewModel.trackEvent(guideType, "contact support");
        return;
    }
  }
}
