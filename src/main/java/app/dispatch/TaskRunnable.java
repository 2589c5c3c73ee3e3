/*
 * Runs one of five deferred jobs on objects captured when the task was built. Each instance holds
 * a task id plus a target and an argument. run() switches on the id and calls a private handler,
 * which casts the two objects to the types it needs. The jobs are: starting a connection to a
 * location and tracking it, showing an unstable-connection dialog, restyling the home title,
 * storing an OVpnConfiguration from a result, and showing a balloon over a list row. The fields
 * are final and set once, so the task can be posted and run later. A target or argument of the
 * wrong type for the id fails with ClassCastException inside run().
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.utb.PingHostType;
import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.api.Result;
import com.valtavo.core.atom.Atom;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.OVpnConfiguration;
import com.valtavo.service.boot.ConnectionService;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.gateway.ui.GatewaysViewModel;
import com.valtavo.ui.locations.ui.LocationsFragment;


import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import app.ui.binding.HomeBinding;
import app.ui.binding.RefreshableListBinding;




import kotlin.jvm.internal.Intrinsics;

import app.config.VpnUtils;
import analytics.EventTracker;
import rating.UserSession;
import app.preferences.AppState;
import app.util.AppUtils;
import app.dialogs.MainActivity;
import analytics2.AppEvent;
import app.kit.KitCallback;
import viewmodel.BaseViewModel;
import app.widget2.WidgetUtils;
import app.dialogs.UtbSessionAction;
import app.dialogs.ClearPingStateAction;
import app.ui.animation.ViewAnimationsKt;
import app.util2.ThemeColorResolver;

/**
 * Runs one of several small deferred tasks, chosen by {@code taskType},
 * on {@code target} with {@code argument}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Picks the handler in run(); only the ids 12 to 16 reach one.
     */
    public final int taskType;
    /**
     * Its runtime type depends on taskType: a location for 12, the activity for 13, the home
     * fragment for 14, a Result for 15 and the locations fragment for 16.
     */
    public final Object target;
    public final Object argument;

    /**
     * The parameters come in the order target, taskType, argument, not in field order, so callers
     * must not swap target and taskType.
     */
    public TaskRunnable(final Object target, final int taskType, final Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Connects atom to the location first, then builds an InitializeConnectionEvent from the
     * user's email, the location name and the stored protocol and sends it to analytics. An unset
     * analyticsTracker, userManager or persistenceStorage throws only after the connect call has
     * already been made.
     */
    private void apply() {
        AtomDataManager.Location location = (AtomDataManager.Location)target;
        ConnectionService this$0 = (ConnectionService)argument;
        VpnUtils.log("ConnectionService", "location received: " + location.getName());
        Atom atom = this$0.atom;
        if (atom == null) {
            // Throws when the field was never assigned; the throw null that follows only ends this
            // path for the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("atom");
            throw null;
        }
        atom.connect(location, true);
        EventTracker eventTracker = this$0.analyticsTracker;
        if (eventTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsTracker");
            throw null;
        }
        UserSession userSession = this$0.userManager;
        if (userSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
            throw null;
        }
        LoggedInUser registeredUser = userSession.getRegisteredUser();
        // With no registered user, or a user whose email is null, the event gets an empty string.
        // For example, a guest session tracks "" as the email.
        CharSequence email = null;
        if (registeredUser != null) {
            email = registeredUser.getEmail();
        }
        if (email == null) {
            email = "";
        }
        String name = location.getName();
        AppState persistenceStorage = this$0.persistenceStorage;
        if (persistenceStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("persistenceStorage");
            throw null;
        }
        String protocol = persistenceStorage.getProtocol();
        // Throws NullPointerException before the event is built if the location has no name or no
        // protocol is stored.
        Intrinsics.checkNotNullParameter(name, "dialedLocation");
        Intrinsics.checkNotNullParameter(protocol, "selectedProtocol");
        KitCallback[] events = {new AppEvent.InitializeConnectionEvent(email.toString(), name, protocol)};
        KitCallback[] eventArray = events;
        eventTracker.analytics.track(eventArray);
        VpnUtils.log("ConnectionService", "Atom Connect called");
    }

    /**
     * Flags a ping as in progress on the activity, picks the dialog text from the ping host type
     * and the connection's fastest-server-finding method, then shows the unstable-connection
     * dialog.
     */
    private void process() {
        MainActivity this$0 = (MainActivity)target;
        PingHostType type = (PingHostType)argument;
        int i = MainActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(type, "$type");
        this$0.pingInProgress = true;
        String connectionType;
        ConnectionDetails connectionDetails;
        // connectionType stays null when there is no sessionManager or the atom has no connection
        // details.
        BaseViewModel baseViewModel = this$0.sessionManager;
        if (baseViewModel != null && (connectionDetails = baseViewModel.getAtom().getConnectionDetails()) != null) {
            connectionType = connectionDetails.getFastestServerFindingMethod();
        } else {
            connectionType = null;
        }

        String message;
        String buttonText;
        String waitText = null;
        // LOCAL uses reconnect wording when the method matches the DedicatedIP location type's
        // string, and switch-server wording otherwise. SERVER uses the internet-issue message with
        // an OK button. Any other type gets an empty message and button text.
        switch (type) {
            case LOCAL:
                if (AppUtils.areEqual(AtomDataManager.LocationType.DedicatedIP.INSTANCE.toString(), connectionType)) {
                    message = this$0.getString(R.string.reconnect_message_on_utb);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.reconnect_message_on_utb)");
                    buttonText = this$0.getString(R.string.cta_reconnect);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.cta_reconnect)");
                } else {
                    message = this$0.getString(R.string.switch_server_message_on_utb);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.switch_server_message_on_utb)");
                    buttonText = this$0.getString(R.string.switch_server);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.switch_server)");
                }
                // Only the LOCAL case sets waitText, so every other type passes null to the
                // dialog.
                waitText = this$0.getString(R.string.wait);
                break;
            case SERVER:
                message = this$0.getString(R.string.internet_issue_on_utb);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.internet_issue_on_utb)");
                buttonText = this$0.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.ok)");
                break;
            default:
                message = "";
                buttonText = "";
                break;
        }
        String title = this$0.getString(R.string.unstable_connection);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.unstable_connection)");
        // The button action receives the same type and connectionType that chose the text, and the
        // second action receives the activity.
        WidgetUtils.showDialog(this$0, title, message, buttonText, new UtbSessionAction(this$0, type, connectionType), waitText, new ClearPingStateAction(this$0));
    }

    /**
     * Sets the home title to the connected-state text, starts its animation, then tints it with
     * the theme's colorTertiary resolved against the activity. Each step reads binding again, so a
     * null binding or titleText skips that step without error.
     */
    private void onCreate() {
        TextView textView;
        HomeFragment this$0 = (HomeFragment)target;
        androidx.fragment.app.FragmentActivity requireActivity = (androidx.fragment.app.FragmentActivity)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requireActivity, "$it");
        HomeBinding fragmentHomeBinding = this$0.binding;
        if (fragmentHomeBinding != null) {
            textView = fragmentHomeBinding.titleText;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(this$0.getString(R.string.state_vpn_connected));
        }
        HomeBinding fragmentHomeBinding2 = this$0.binding;
        if (fragmentHomeBinding2 != null) {
            TextView textView2 = fragmentHomeBinding2.titleText;
            if (textView2 != null) {
                ViewAnimationsKt.animate(textView2);
            }
        }
        HomeBinding fragmentHomeBinding3 = this$0.binding;
        if (fragmentHomeBinding3 != null) {
            TextView textView3 = fragmentHomeBinding3.titleText;
            if (textView3 != null) {
                textView3.setTextColor(ThemeColorResolver.resolveColor(requireActivity, R.attr.colorTertiary));
            }
        }
    }

    /**
     * Requires target to be a Result.Success whose data is an OVpnConfiguration. Any other result
     * throws ClassCastException before anything is stored.
     */
    private void saveOvpnConfiguration() {
        Result it = (Result)target;
        GatewaysViewModel this$0 = (GatewaysViewModel)argument;
        Intrinsics.checkNotNullParameter(it, "$result");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Object data = ((Result.Success) it).data;
        VpnUtils.log("Success OVpnConfig " + data, "OVpnConfiguration");
        OVpnConfiguration oVpnConfiguration = (OVpnConfiguration) data;
        // Persists the configuration through the view model's storage; the earlier log line
        // includes the data's string form.
        this$0.getPersistenceStorage().setOvpnConfiguration(oVpnConfiguration);
    }

    /**
     * Shows the favorite balloon aligned under the recycler's third child, at index 2. If fewer
     * than three children are attached, getChildAt returns null and no balloon is shown.
     */
    private void calculateNextValue() {
        LocationsFragment this$0 = (LocationsFragment)target;
        Balloon $balloonOnFavorite = (Balloon)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($balloonOnFavorite, "$balloonOnFavorite");
        // binding is cast here, so the fragment's binding must be a RefreshableListBinding or
        // null.
        RefreshableListBinding fragmentRefreshableListBinding = (RefreshableListBinding)this$0.binding;
        if (fragmentRefreshableListBinding != null) {
            ViewGroup recyclerView = fragmentRefreshableListBinding.recycler;
            if (recyclerView != null) {
                View view = recyclerView.getChildAt(2);
                if (view != null) {
                    $balloonOnFavorite.showAlignBottom(view);
                }
            }
        }
    }

    @Override
    public void run() {
        // Every id without its own case does nothing.
        switch (taskType) {
            // Ids 12 to 16 map in order to connect, ping dialog, home title, configuration save
            // and balloon.
            case 12:
                apply();
                break;
            case 13:
                process();
                break;
            case 14:
                onCreate();
                break;
            case 15:
                saveOvpnConfiguration();
                break;
            case 16:
                calculateNextValue();
                break;
            default:
                break;
        }
    }
}
