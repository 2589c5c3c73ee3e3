package app.connection;

import android.content.Context;

/**
 * Holds one Context. The constructor accepts null without checking.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context2) {
        this.context = context2;
    }
}
