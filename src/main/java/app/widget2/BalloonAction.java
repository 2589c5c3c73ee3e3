/*
 * Binds a Balloon to a FavoriteTooltipHandler callback, so invoking this zero-argument function
 * calls that handler with the stored balloon and returns Unit.
 */
package app.widget2;

import com.skydoves.balloon.Balloon;

import app.locations.fragment.FavoriteTooltipHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BalloonAction extends Lambda implements Function0 {
    public final Function1<Balloon, Unit> onClick;
    public final Balloon balloon;

    public BalloonAction(FavoriteTooltipHandler favoriteTooltipHandler, Balloon balloon) {
        // Arity 0 because every input is captured at construction.
        super(0);
        this.onClick = favoriteTooltipHandler;
        this.balloon = balloon;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.balloon);
        return Unit.INSTANCE;
    }
}
