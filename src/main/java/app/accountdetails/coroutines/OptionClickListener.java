/*
 * Dialog click listener whose option number chooses what a press does: option 3 dismisses the
 * dialog, and every other option does nothing more.
 */
package app.accountdetails.coroutines;

import android.content.DialogInterface;

import app.connection3.ConnectionFragment;
import settings.general.GeneralSettingsFragment;

import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Options 0 to 5 each have a case; any other value goes to the default.
     */
    public final int option;

    public OptionClickListener(int option) {
        this.option = option;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The static reads only make sure the owning class is initialized.
        switch (this.option) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                // Only option 3 closes the dialog itself.
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            default: {
                int generalInit = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
                return;
            }
        }
    }
}
