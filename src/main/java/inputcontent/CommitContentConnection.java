/*
 * Wraps an InputConnection so that rich content committed by an input method goes first to a
 * DispatchingCallback, and only reaches the wrapped connection when that listener declines it.
 */
package inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener callback;

    public CommitContentConnection(InputConnection inputConnection, DispatchingCallback dispatchingCallback) {
        // false makes the wrapper immutable, so setTarget cannot swap the inner connection later.
        super(inputConnection, false);
        this.callback = dispatchingCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat contentInfoCompat = null;
        // Below API 25, or with a null info, the listener receives a null compat object.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            contentInfoCompat = InputContentInfoCompat.wrap(inputContentInfo);
        }
        if (this.callback.onCommitContent(contentInfoCompat, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
