package app.accountdetails.coroutines;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog button listener that runs its target, a no-argument callback, when clicked. kind names
 * the dialog it serves (5: the negative button of WidgetUtils.showDialog).
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((Function0<?>) this.target).invoke();
    }
}
