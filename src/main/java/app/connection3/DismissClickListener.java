/*
 * Answers a dialog button click by dismissing the dialog or by doing nothing, depending on the
 * integer given at construction.
 */
package app.connection3;

import android.content.DialogInterface;

import app.protocol.settings.ProtocolPreferenceFragment;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import errors.ErrorCodeDialogFragment;
import settings.general.GeneralSettingsFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    // Selects which screen's dialog this listener serves
    public final int variant;

    public DismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Variants 0, 2 and 3 return without dismissing the dialog.
        switch (this.variant) {
            case 0: {
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                int id = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
                return;
            }
            default: {
                // Reached by any value other than 0 to 3, negatives included, so for example 7 or
                // -1 dismisses just as 1 does.
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
