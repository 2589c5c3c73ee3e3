/*
 * Click listener for a dialog shown by ProtocolPreferenceFragment. One class serves two
 * behaviours, chosen by the index given at construction.
 */
package app.protocol.settings;

import android.content.DialogInterface;

import androidx.preference.TwoStatePreference;

/**
 * index 0 checks the pending preference again and dismisses the dialog. Any other value only
 * checks it again.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction. The which argument of onClick is ignored, so the index alone picks
     * the branch.
     */
    public final int index;
    public final ProtocolPreferenceFragment owner;

    public DialogConfirmListener(ProtocolPreferenceFragment protocolPreferenceFragment, int i) {
        this.index = i;
        this.owner = protocolPreferenceFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: {
                // pendingPreference is read when the click happens, not when the listener is
                // built. A null preference is skipped without failing.
                TwoStatePreference preference = this.owner.pendingPreference;
                if (preference != null) {
                    preference.setChecked(true);
                }
                dialogInterface.dismiss();
                return;
            }
            default: {
                TwoStatePreference preference = this.owner.pendingPreference;
                if (preference != null) {
                    preference.setChecked(true);
                }
                return;
            }
        }
    }
}
