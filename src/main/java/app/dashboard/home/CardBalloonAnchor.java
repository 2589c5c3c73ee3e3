/*
 * One-argument callback that shows a given Balloon tooltip beneath the home screen's easy-access
 * card. CoachMarkShower uses it for the second coach mark.
 */
package app.dashboard.home;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.Balloon;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import app.ui.binding.HomeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CardBalloonAnchor extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public CardBalloonAnchor(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        MaterialCardView materialCardView;
        // The argument must be a Balloon. A null fails the not-null check, and any other type
        // fails the cast.
        Balloon balloon = (Balloon) arg;
        Intrinsics.checkNotNullParameter(balloon, "it");
        HomeFragment homeFragment = this.fragment;
        HomeBinding homeBinding = homeFragment.binding;
        // If the binding or the card is null, nothing is shown and no error is raised. The call
        // still returns Unit.
        if (homeBinding == null || (materialCardView = homeBinding.easyAccessCard) == null) {
            materialCardView = null;
        }
        if (materialCardView != null) {
            balloon.showAlignBottom(materialCardView);
        }
        return Unit.INSTANCE;
    }
}
