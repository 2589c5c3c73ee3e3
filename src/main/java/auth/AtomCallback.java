/*
 * Writes Atom SDK callback outcomes to the app log through VpnUtils. Network errors and errors go
 * out as logMessage lines, and success goes out as one fixed log entry. Each handler still logs
 * when the exception is null.
 */
package auth;

import app.config.VpnUtils;

import callbacks.BaseAtomCallback;

import com.lorrovia.core.exceptions.AtomException;

public final class AtomCallback extends BaseAtomCallback {
    @Override
    public final void onNetworkError(AtomException atomException) {
        VpnUtils.logMessage("AtomModule onNetworkError: " + (atomException != null ? atomException.errorMessage : null));
    }

    @Override
    public final void onError(AtomException atomException) {
        String str;
        // Each field is read only when the exception is non-null. So onError(null) still logs, as
        // "Error Message: null, Message: null, Code: null, Api Error: null".
        String str2 = atomException != null ? atomException.errorMessage : null;
        if (atomException != null) {
            str = atomException.getMessage();
        } else {
            str = null;
        }
        Integer valueOf = atomException != null ? Integer.valueOf(atomException.errorCode) : null;
        Boolean valueOf2 = atomException != null ? Boolean.valueOf(atomException.reported) : null;
        StringBuilder sb2 = new StringBuilder("AtomModule onError: Error Message: ");
        sb2.append(str2);
        sb2.append(", Message: ");
        sb2.append(str);
        sb2.append(", Code: ");
        sb2.append(valueOf);
        sb2.append(", Api Error: ");
        sb2.append(valueOf2);
        VpnUtils.logMessage(sb2.toString());
    }

    @Override
    public final void onSuccess(Object result) {
        VpnUtils.log("AtomModule onSuccess", "");
    }

    public AtomCallback() {
        super(0);
    }
}
