/*
 * Forwards a dialog cancel to the owning fragment's onPreferenceDialogCancelled, passing the
 * preference key captured when the listener was built.
 */
package app.protocol.settings;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final String preferenceKey;
    public final ProtocolPreferenceFragment owner;

    public DialogCancelListener(ProtocolPreferenceFragment protocolPreferenceFragment, String str) {
        this.owner = protocolPreferenceFragment;
        this.preferenceKey = str;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The DialogInterface argument is not passed on; only the stored key tells the fragment
        // which dialog was cancelled.
        this.owner.onPreferenceDialogCancelled(this.preferenceKey);
    }
}
