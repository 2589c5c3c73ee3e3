/*
 * Drives a two-step coach mark on the locations list through a shared Ref.BooleanRef. On the first
 * invoke the flag is false: it is set, the list is scrolled to the fragment's pending row, and a
 * TaskRunnable with the given balloon is posted to run one second later. On a later invoke the
 * flag is true: a second balloon headed "2/2" is built from the risk-free title and description
 * strings. It is handed to TooltipShownHandler, which schedules it the same way after half a
 * second.
 */
package app.locations.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.overlay.BalloonOverlayEmpty;

import androidx.core.content.ContextCompat;

import app.ui.binding.RefreshableListBinding;

import kotlin.Unit;

import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.locations.ui.LocationsFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import app.dispatch.TaskRunnable;

import app.text.HtmlText;

import app.widget2.EmptyAction;
import app.widget2.WidgetUtils;

public final class FavoriteTooltipHandler extends Lambda<Unit> implements Function1<Balloon, Unit> {
    /**
     * Shared with whoever created this handler; flipping it here is what sends the next invoke
     * into the second-step branch.
     */
    public final Ref.BooleanRef state;
    public final LocationsFragment fragment;

    public FavoriteTooltipHandler(Ref.BooleanRef booleanRef, LocationsFragment locationsFragment) {
        super(1);
        this.state = booleanRef;
        this.fragment = locationsFragment;
    }

    @Override
    public final Unit invoke(Balloon balloon) {
        Balloon balloon2 = balloon;
        Intrinsics.checkNotNullParameter(balloon2, "balloonOnFavorite");
        if (this.state.element) {
            Context requireContext = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            TooltipShownHandler tooltipShownHandler = new TooltipShownHandler(this.fragment);
            String string = requireContext.getResources().getString(R.string.stay_risk_free_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…ing.stay_risk_free_title)");
            String string2 = requireContext.getResources().getString(R.string.stay_risk_free_desc);
            Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr…ring.stay_risk_free_desc)");
            // The title and description are pasted in unescaped, so any markup characters in those
            // strings are parsed as HTML.
            String q = "<p>2/2</p><br><h1>" + string + "</h1><br><p>" + string2 + "</p>";
            Balloon.Builder builder = new Balloon.Builder(requireContext);
            Spanned spanned;
            // API 26 and up use HtmlText.fromHtml; older releases use the deprecated
            // single-argument Html.fromHtml.
            if (WidgetUtils.isSdkAtLeast(26)) {
                spanned = HtmlText.fromHtml(q);
            } else {
                //noinspection deprecation
                spanned = Html.fromHtml(q);
            }
            Intrinsics.checkNotNullExpressionValue(spanned, "getSupportedFormatText(finalText)");
            builder.setText(spanned);
            // 0.8 makes the balloon 80% of the screen width; with ALIGN_ANCHOR, arrow position 0.5
            // centres the arrow on the anchor.
            builder.setWidthRatio(0.8F);
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
            builder.setArrowPosition(0.5F);
            builder.setTextSize(15.0F);
            builder.setTextColor(ContextCompat.getColor(requireContext, R.color.white_100));
            builder.setBackgroundColor(ContextCompat.getColor(requireContext, R.color.trans));
            builder.setIsVisibleOverlay(true);
            builder.setOverlayColor(ContextCompat.getColor(requireContext, R.color.overlay));
            builder.setOverlayShape(BalloonOverlayEmpty.INSTANCE);
            // Tying the balloon to the fragment's lifecycle lets the library dismiss it when the
            // fragment is destroyed.
            builder.setLifecycleOwner(this.fragment);
            builder.setDismissWhenClicked(true);
            Balloon balloon3 = builder.build();
            tooltipShownHandler.invoke(balloon3);
            balloon3.setOnBalloonDismissListener(() -> EmptyAction.INSTANCE.invoke());
        } else {
            // Set before scheduling, so a repeat call during the one-second delay already takes
            // the second-step branch.
            this.state.element = true;
            View recyclerView;
            RefreshableListBinding refreshableListBinding = this.fragment.binding;
            // With no binding or recycler, for example after the view is destroyed, the scroll is
            // skipped but the delayed task is still posted.
            if (refreshableListBinding != null && (recyclerView = refreshableListBinding.recycler) != null) {
                View list = recyclerView;
                // Brings the coach-marked row into view before the balloon is shown on it.
                list.post(() -> ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(this.fragment.getPendingIndex()));
            }
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this.fragment, 16, balloon2), 1000L);
        }
        return Unit.INSTANCE;
    }
}
