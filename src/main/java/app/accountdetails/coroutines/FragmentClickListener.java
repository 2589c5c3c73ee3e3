package app.accountdetails.coroutines;

import android.content.DialogInterface;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.gateway.ui.GatewaysFragment;
import com.valtavo.ui.locations.ui.LocationsFragment;
import com.valtavo.ui.locations.ui.cities.CitiesFragment;
import com.valtavo.ui.locations.ui.search.SearchFragment;
import com.valtavo.ui.permissions.userconsent.UserConsentFragment;

import app.connection3.ConnectionFragment;
import settings.general.GeneralSettingsFragment;

// Dialog click handler for several fragments; some kinds only dismiss the dialog
public final class FragmentClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public FragmentClickListener(int kind) {
        this.kind = kind;
    }

    /**
     * Only kinds 2, 6, 7, 8 and 10 dismiss the dialog. Every other kind returns without acting, so
     * whether the dialog closes depends on the dialog itself.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                int i2 = ConnectionFragment.DEFAULT_POSITION;
                return;
            case 2:
                int i3 = ConnectionFragment.DEFAULT_POSITION;
                dialog.dismiss();
                return;
            case 3:
                int i4 = ConnectionFragment.DEFAULT_POSITION;
                return;
            case 4:
                int i5 = HomeFragment.placeholderCode;
                return;
            case 5:
                int i6 = HomeFragment.placeholderCode;
                return;
            case 6:
                int i7 = GatewaysFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            case 7:
                int i8 = LocationsFragment.ZERO_INDEX;
                dialog.dismiss();
                return;
            case 8:
                int i9 = CitiesFragment.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            case 9:
                int i10 = SearchFragment.REQUEST_NONE;
                return;
            case 10:
                int i11 = UserConsentFragment.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            // Also covers negative kinds and kinds above 10.
            default:
                int i12 = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
                return;
        }
    }
}
