/*
 * On a dialog click, logs a location-change event, sets the connecting location, closes the host
 * activity if one is attached, and starts a connection. When the remember checkbox is ticked it
 * also stores the COC preference and logs a remember-choice event. The checkbox state is read once
 * for the event and again after the connection starts.
 */
package app.connection3;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;

import analytics.EventTracker;
import analytics2.AppEvent;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RememberClickListener implements DialogInterface.OnClickListener {
    public final VpnConnectViewModel $viewModel;
    public final AtomDataManager.Location $location;
    public final ItemType $selectedInterfaceName;
    public final MaterialCheckBox $remember;
    public final Screen $selectedScreen;
    public final ConnectionFragment this$0;

    public RememberClickListener(VpnConnectViewModel vpnConnectViewModel, AtomDataManager.Location location, ItemType itemType, MaterialCheckBox materialCheckBox, Screen screen, ConnectionFragment connectionFragment) {
        this.$viewModel = vpnConnectViewModel;
        this.$location = location;
        this.$selectedInterfaceName = itemType;
        this.$remember = materialCheckBox;
        this.$selectedScreen = screen;
        this.this$0 = connectionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VpnConnectViewModel viewModel = this.$viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        ItemType selectedInterfaceName = this.$selectedInterfaceName;
        Intrinsics.checkNotNullParameter(selectedInterfaceName, "$selectedInterfaceName");
        CompoundButton materialCheckBox = this.$remember;
        Intrinsics.checkNotNullParameter(materialCheckBox, "$remember");
        Screen selectedScreen = this.$selectedScreen;
        Intrinsics.checkNotNullParameter(selectedScreen, "$selectedScreen");
        Fragment fragmentFragment = this.this$0;
        Intrinsics.checkNotNullParameter(fragmentFragment, "");
        // The interface and the screen enter analytics as their toString text.
        String interfaceName = selectedInterfaceName.toString();
        boolean zIsChecked = materialCheckBox.isChecked();
        String screenName = selectedScreen.toString();
        Intrinsics.checkNotNullParameter(interfaceName, "selectedInterfaceName");
        Intrinsics.checkNotNullParameter(screenName, "selectedInterfaceScreen");
        EventTracker tracker = viewModel.getAnalytics();
        AtomDataManager.Location location = this.$location;
        // String.valueOf turns a missing location or type into the text "null", while the location
        // and current-location names fall back to empty strings instead.
        String locationType = String.valueOf(location != null ? location.getLocationType() : null);
        String locationName;
        if (location == null || (locationName = location.getName()) == null) {
            locationName = "";
        }
        AtomDataManager.Location currentLocation = viewModel.getCurrentLocation();
        String currentLocationName;
        if (currentLocation == null || (currentLocationName = currentLocation.getName()) == null) {
            currentLocationName = "";
        }
        KitCallback[] events = {new AppEvent.LocationChangeEvent(locationType, interfaceName, locationName, currentLocationName, zIsChecked, screenName)};
        tracker.analytics.track(events);
        viewModel.setConnectingLocation(location);
        // getActivity is null when the fragment is detached; finishing is then skipped, but the
        // connection still starts.
        Activity activityX7 = fragmentFragment.getActivity();

        if (activityX7 != null) {
            activityX7.finish();
        }

        // Always passes home false and COC true, whether or not the checkbox is ticked.
        viewModel.startConnection(new LocationSelection(location, false, selectedInterfaceName, selectedScreen, true));
        // Only the stored preference and its event depend on the checkbox; the connection above
        // starts either way.
        if (materialCheckBox.isChecked()) {
            viewModel.getPersistenceStorage().setCocPreference();
            EventTracker rememberTracker = viewModel.getAnalytics();
            KitCallback[] rememberEvents = {new AppEvent.RememberChoiceEvent()};
            rememberTracker.analytics.track(rememberEvents);
        }
    }
}
