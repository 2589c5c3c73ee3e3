package app.locations.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import balloonarrow.ArrowAlignment;

import colors.ContextColors;

import app.ui.binding.RefreshableListBinding;

import kotlinbase.Unit;

import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.locations.ui.LocationsFragment;

import kotlinfunctions.Function1;

import pj.BooleanRef;
import pj.Intrinsics;
import pj.LambdaBase;

import overlay.OverlayStyle;

import app.dispatch.TaskRunnable;

import textformat.HtmlApi;

import app.widget2.EmptyAction;
import app.widget2.WidgetUtils;

/**
 * Two-step tooltip callback. The first call flips state and schedules work with the given balloon;
 * later calls build and show the "2/2" balloon.
 */
public final class FavoriteTooltipHandler extends LambdaBase implements Function1 {
    public final BooleanRef state;
    public final LocationsFragment fragment;

    public FavoriteTooltipHandler(BooleanRef booleanRef, LocationsFragment locationsFragment) {
        super(1);
        this.state = booleanRef;
        this.fragment = locationsFragment;
    }

    @Override
    public final Object invoke(Object balloon) {
        Balloon balloon2 = (Balloon) balloon;
        Intrinsics.checkNotNullParameter(balloon2, "balloonOnFavorite");
        // state is a BooleanRef shared with the creator, so the flag survives between invocations.
        if (this.state.element) {
            Context requireContext = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            TooltipShownHandler tooltipShownHandler = new TooltipShownHandler(this.fragment);
            String string = requireContext.getResources().getString(R.string.stay_risk_free_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…ing.stay_risk_free_title)");
            String string2 = requireContext.getResources().getString(R.string.stay_risk_free_desc);
            Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr…ring.stay_risk_free_desc)");
            // The result is parsed as HTML, so any markup inside the two resource strings is
            // interpreted too.
            String q = android.support.v4.media.session.a_2.q("<p>2/2</p><br><h1>", string, "</h1><br><p>", string2, "</p>");
            Balloon.Builder builder = new Balloon.Builder(requireContext);
            Spanned spanned;
            // API 26 and up go through HtmlApi.fromHtml; older versions use the single-argument
            // Html.fromHtml.
            if (WidgetUtils.isSdkAtLeast(26)) {
                spanned = HtmlApi.fromHtml(q);
            } else {
                //noinspection deprecation
                spanned = Html.fromHtml(q);
            }
            Intrinsics.checkNotNullExpressionValue(spanned, "getSupportedFormatText(finalText)");
            builder.o = spanned;
            builder.a();
            builder.b = 0.8F;
            builder.b();
            builder.i = ArrowAlignment.ALIGN_ANCHOR;
            builder.h = 0.5F;
            builder.q = 15.0F;
            builder.c();
            builder.p = ContextColors.getColor(requireContext, R.color.white_100);
            builder.m = ContextColors.getColor(requireContext, R.color.trans);
            builder.v = true;
            builder.w = ContextColors.getColor(requireContext, R.color.overlay);
            OverlayStyle overlayStyle = OverlayStyle.INSTANCE;
            Intrinsics.checkNotNullParameter(overlayStyle, "value");
            builder.y = overlayStyle;
            builder.D = this.fragment;
            builder.A = true;
            Balloon balloon3 = new Balloon(requireContext, builder);
            // The new balloon is passed to TooltipShownHandler before p() is called on it. This
            // schedules that handler's list post and 500 ms task.
            tooltipShownHandler.invoke(balloon3);
            balloon3.p(EmptyAction.INSTANCE);
        } else {
            // The flag is set first so the next invocation takes the other branch.
            this.state.element = true;
            View recyclerView;
            RefreshableListBinding refreshableListBinding = this.fragment.binding;
            if (refreshableListBinding != null && (recyclerView = refreshableListBinding.recyclerView) != null) {
                recyclerView.post(new androidx.activity.h_2(22, this.fragment));
            }
            // The follow-up runs on the UI thread 1000 ms later with the original balloon.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this.fragment, 16, balloon2), 1000L);
        }
        return Unit.INSTANCE;
    }
}
