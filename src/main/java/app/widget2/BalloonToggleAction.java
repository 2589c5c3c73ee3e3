/*
 * Binds a Balloon to a CoachMarkShower callback, so invoking this zero-argument function calls it
 * with true and the stored balloon, then returns Unit.
 */
package app.widget2;

import com.skydoves.balloon.Balloon;

import app.dashboard.home.CoachMarkShower;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BalloonToggleAction extends Lambda implements Function0 {
    public final Function2<Boolean, Balloon, Unit> onToggle;
    public final Balloon balloon;

    public BalloonToggleAction(CoachMarkShower coachMarkShower, Balloon balloon) {
        super(0);
        this.onToggle = coachMarkShower;
        this.balloon = balloon;
    }

    @Override
    public final Object invoke() {
        // The flag is always Boolean.TRUE; nothing supplied at invoke time can change it.
        this.onToggle.invoke(Boolean.TRUE, this.balloon);
        return Unit.INSTANCE;
    }
}
