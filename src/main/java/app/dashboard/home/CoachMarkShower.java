/*
 * Two-argument callback that runs the two-step coach-mark tour on the home screen. Every call
 * first sends DismissCoachMarks to the view model. With false, it shows the passed balloon under
 * the quick-connect image as step one. With true, it builds a fresh step-two balloon and shows it
 * under the easy-access card through CardBalloonAnchor. HomeTaskRunnable task 1 makes the first
 * call, with false.
 */
package app.dashboard.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import app.ui.binding.HomeBinding;
import app.widget2.EmptyCallback;
import app.widget2.WidgetUtils;
import app.text.HtmlText;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoachMarkShower extends Lambda implements Function2 {
    public final HomeFragment fragment;

    public CoachMarkShower(HomeFragment homeFragment) {
        super(2);
        this.fragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        ImageView imageView;
        // Unboxing throws NullPointerException when first is null. The second argument must be a
        // Balloon, or the cast throws.
        boolean booleanValue = (Boolean) first;
        Balloon balloon = (Balloon) second;
        Intrinsics.checkNotNullParameter(balloon, "balloon");
        HomeFragment homeFragment = this.fragment;
        // Sent in both branches, before any balloon is shown.
        homeFragment.getHomeViewModel().handleEvent(com.valtavo.ui.dashboard.ui.home.HomeIntent.DismissCoachMarks.INSTANCE);
        if (booleanValue) {
            Context context = homeFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            LifecycleOwner viewLifecycleOwner = homeFragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "this.viewLifecycleOwner");
            CardBalloonAnchor cardBalloonAnchor = new CardBalloonAnchor(homeFragment);
            String title = context.getResources().getString(R.string.easy_access_title);
            Intrinsics.checkNotNullExpressionValue(title, "context.resources.getStr…string.easy_access_title)");
            String description = context.getResources().getString(R.string.easy_access_desc);
            Intrinsics.checkNotNullExpressionValue(description, "context.resources.getStr….string.easy_access_desc)");
            // Builds HTML with a "2/2" step marker, the title as a heading and the description as
            // a paragraph. The resource strings are inserted as-is, so any markup in them is
            // parsed. HtmlText.fromHtml is used when WidgetUtils.isSdkAtLeast(O) is true, and
            // Html.fromHtml otherwise.
            Spanned spannedFromHtml = WidgetUtils.isSdkAtLeast(Build.VERSION_CODES.O) ? HtmlText.fromHtml("<p>2/2</p><br><h1>" + title + "</h1><br><p>" + description + "</p>") : Html.fromHtml("<p>2/2</p><br><h1>" + title + "</h1><br><p>" + description + "</p>");
            Intrinsics.checkNotNullExpressionValue(spannedFromHtml, "getSupportedFormatText(finalText)");
            Balloon.Builder builder = new Balloon.Builder(context);
            builder.setText(spannedFromHtml);
            builder.setWidthRatio(0.8f);
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
            builder.setArrowPosition(0.5f);
            builder.setTextSize(15.0f);
            Resources system = Resources.getSystem();
            Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 20 dp is converted to pixels with the
            // system display metrics. For example, at density 2.0 the overlay padding and the
            // corner radius below are each 40 px.
            builder.setOverlayPadding(TypedValue.applyDimension(1, 20.0f, system.getDisplayMetrics()));
            Resources system2 = Resources.getSystem();
            Intrinsics.checkNotNullExpressionValue(system2, "Resources.getSystem()");
            builder.setCornerRadius(TypedValue.applyDimension(1, 20.0f, system2.getDisplayMetrics()));
            builder.setTextColor(ContextCompat.getColor(context, R.color.white_100));
            builder.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            builder.setIsVisibleOverlay(true);
            builder.setOverlayColor(ContextCompat.getColor(context, R.color.overlay));
            // Cut-out radii of 50, against 300 for step one.
            builder.setOverlayShape(new BalloonOverlayRoundRect(50.0f, 50.0f));
            builder.setLifecycleOwner(viewLifecycleOwner);
            builder.setDismissWhenClicked(true);
            Balloon nextBalloon = builder.build();
            // Shows the new balloon under the easy-access card. If the binding or the card is
            // missing, the balloon is built but never shown.
            cardBalloonAnchor.invoke(nextBalloon);
            // Set after showing. Dismissing step two only runs EmptyCallback and chains no further
            // balloon.
            nextBalloon.setOnBalloonDismissListener(() -> EmptyCallback.INSTANCE.invoke());
        } else {
            // Step one shows the balloon passed in under the quick-connect image. It is skipped
            // silently when the binding or the image is null.
            HomeBinding homeBinding = homeFragment.binding;
            if (homeBinding != null && (imageView = homeBinding.quickConnectImage) != null) {
                balloon.showAlignBottom(imageView);
            }
        }
        return Unit.INSTANCE;
    }
}
