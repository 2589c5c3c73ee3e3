/*
 * Starts the app the way a launcher would and checks the chain from the Application to the first
 * visible screen. It checks the Application's startup work in WorkManager, the splash activity's
 * hand-off to the dashboard, the dashboard's navigation host showing the home fragment, and the
 * first coach-mark balloon. The dashboard is built from the very intent the splash started, so it
 * receives exactly what the splash sent.
 */
package com.valtavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubhost.HostTestRunner;

/** Job 1: the manifest's App starts, the launcher splash hands on to the dashboard, which shows the home screen. */
@RunWith(HostTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensDashboardWithHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runner builds the Application class the manifest names, so this fails if the
        // manifest names another one.
        assertTrue(app instanceof App);
        // App.onCreate schedules the base-URL refresh once, under its tag.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("BASE_URLS_WORKER_TAG").get();
        // Exactly one entry: a second enqueue under the same tag would show up here as two.
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getNextStartedActivity takes the recorded intent, so the splash must have started the
        // dashboard during setup() itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // The home fragment must already be the navigation host's current fragment straight after
        // setup, before any looper idling.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);

        // A first start shows the home's coach marks, the quick-connect step first.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow balloon = shadowOf(app).getLatestPopupWindow();
        assertTrue(balloon.isShowing());
        TextView text = balloon.getContentView().findViewById(com.skydoves.balloon.R.id.balloon_text);
        // Checks containment rather than equality, so the balloon text may hold more than the
        // title.
        assertTrue(text.getText().toString().contains(app.getString(R.string.quick_connect_title)));
    }
}
