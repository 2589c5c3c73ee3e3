/*
 * Runnable that performs one of several home-screen jobs, chosen by taskId. Task 0 refreshes the
 * status, then stops the VPN. Task 1 builds the first coach-mark balloon and hands it to
 * CoachMarkShower. Task 2 animates the recent connection's upload and download speeds into the
 * server panel. Any other id only stops the VPN.
 */
package app.dashboard.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import app.connection.ConnectionSettings;
import app.ui.binding.HomeBinding;
import app.ui.binding.ServersBinding;
import app.widget2.BalloonToggleAction;
import app.widget2.WidgetUtils;
import app.text.HtmlText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;

public final class HomeTaskRunnable implements Runnable {
    public final HomeFragment fragment;
    /**
     * Selects the branch in run: 0, 1 and 2 have their own jobs, and every other value falls to
     * the default.
     */
    public final int taskId;

    public HomeTaskRunnable(HomeFragment homeFragment, int taskId) {
        this.taskId = taskId;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskId = this.taskId;
        HomeFragment homeFragment = this.fragment;
        switch (taskId) {
            case 0:
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // RefreshStatus is sent before StopVpn, so the view model receives them in that
                // order.
                homeFragment.getHomeViewModel().handleEvent(HomeIntent.RefreshStatus.INSTANCE);
                homeFragment.getHomeViewModel().handleEvent(HomeIntent.StopVpn.INSTANCE);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Context context = homeFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                LifecycleOwner viewLifecycleOwner = homeFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "this.viewLifecycleOwner");
                CoachMarkShower coachMarkShower = new CoachMarkShower(homeFragment);
                String title = context.getResources().getString(R.string.quick_connect_title);
                Intrinsics.checkNotNullExpressionValue(title, "context.resources.getStr…ring.quick_connect_title)");
                String description = context.getResources().getString(R.string.quick_connect_desc);
                Intrinsics.checkNotNullExpressionValue(description, "context.resources.getStr…tring.quick_connect_desc)");
                // Step 1/2 of the tour puts the quick-connect title into a heading and the
                // description into a paragraph. HtmlText.fromHtml parses it when isSdkAtLeast(O)
                // is true, and Html.fromHtml otherwise.
                Spanned spannedFromHtml = WidgetUtils.isSdkAtLeast(Build.VERSION_CODES.O) ? HtmlText.fromHtml("<p>1/2</p><br><h1>" + title + "</h1><br><p>" + description + "</p>") : Html.fromHtml("<p>1/2</p><br><h1>" + title + "</h1><br><p>" + description + "</p>");
                Intrinsics.checkNotNullExpressionValue(spannedFromHtml, "getSupportedFormatText(finalText)");
                Balloon.Builder builder = new Balloon.Builder(context);
                builder.setText(spannedFromHtml);
                builder.setWidthRatio(0.8f);
                builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
                builder.setArrowPosition(0.5f);
                builder.setTextSize(15.0f);
                Resources system = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
                // Unit 1 is dp, so the 8 dp corner radius becomes 24 px at density 3.0.
                builder.setCornerRadius(TypedValue.applyDimension(1, 8.0f, system.getDisplayMetrics()));
                Resources system2 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system2, "Resources.getSystem()");
                // A negative value is passed as overlay padding: -20 dp, or -60 px at density 3.0.
                // Step two uses +20 dp.
                builder.setOverlayPadding(TypedValue.applyDimension(1, -20.0f, system2.getDisplayMetrics()));
                builder.setTextColor(ContextCompat.getColor(context, R.color.white_100));
                builder.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                builder.setIsVisibleOverlay(true);
                builder.setOverlayColor(ContextCompat.getColor(context, R.color.overlay));
                // Cut-out radii of 300, against 50 for step two.
                builder.setOverlayShape(new BalloonOverlayRoundRect(300.0f, 300.0f));
                builder.setLifecycleOwner(viewLifecycleOwner);
                builder.setDismissWhenClicked(true);
                Balloon balloon = builder.build();
                // Passing FALSE makes CoachMarkShower send DismissCoachMarks and show this balloon
                // under the quick-connect image.
                coachMarkShower.invoke(Boolean.FALSE, balloon);
                // Attached after the balloon is shown. On dismiss, it invokes BalloonToggleAction
                // with the same shower and balloon.
                balloon.setOnBalloonDismissListener(() -> new BalloonToggleAction(coachMarkShower, balloon).invoke());
                break;
            case 2:
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                HomeBinding homeBinding = homeFragment.binding;
                TextView textView = null;
                // Each view lookup tolerates a null binding or server panel and passes a null
                // TextView to animateCounter instead.
                ServersBinding serversBinding = homeBinding != null ? homeBinding.servers : null;
                TextView secondView = serversBinding != null ? serversBinding.textViewSecond : null;
                ConnectionSettings connectionSettings = homeFragment.getHomeViewModel().getRecentConnection();
                // getClass throws NullPointerException if getRecentConnection returned null,
                // before any speed is read.
                connectionSettings.getClass();
                // Upload speed animates into the second text view, and download speed, below, into
                // the first.
                HomeFragment.animateCounter(secondView, connectionSettings.getSpeedUpload());
                HomeBinding homeBinding2 = homeFragment.binding;
                if (homeBinding2 != null) {
                    ServersBinding serversBinding2 = homeBinding2.servers;
                    if (serversBinding2 != null) {
                        textView = serversBinding2.textViewFirst;
                    }
                }
                ConnectionSettings connectionSettings2 = homeFragment.getHomeViewModel().getRecentConnection();
                connectionSettings2.getClass();
                HomeFragment.animateCounter(textView, connectionSettings2.getSpeedDownload());
                break;
            // Any taskId other than 0, 1 or 2 only stops the VPN, without the status refresh that
            // task 0 does first.
            default:
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getHomeViewModel().handleEvent(HomeIntent.StopVpn.INSTANCE);
                break;
        }
    }
}
