/*
 * Provides one DialogInterface click callback shared by several dialogs, with its behaviour fixed
 * by the kind passed at construction. Kinds 2, 6, 7, 8 and 10 call dismiss() on the dialog. Kinds
 * 0, 1, 3, 4, 5 and 9, and any value outside 0 to 10, return without acting.
 */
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
    /**
     * Chosen by the creating code; values outside 0 to 10 fall to the default branch.
     */
    public final int kind;

    public FragmentClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is never consulted: kind 7 dismisses on any button, while kind 3
        // ignores every click.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                return;
            case 10:
                dialog.dismiss();
                return;
            default:
                int i12 = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
                return;
        }
    }
}
