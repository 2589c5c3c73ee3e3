/*
 * Routes LiveData emissions to one of four screens, chosen by the kind passed at construction.
 * Kind 0 handles drawer navigation on DashboardActivity. Kinds 1 and 2 hand connection states to
 * LocationsFragment and CitiesFragment. Any other kind switches SearchFragment between its result
 * list and its empty-state view. Both the target and the emitted value are cast to the types that
 * kind expects, so a kind paired with the wrong target fails with ClassCastException on the first
 * emission.
 */
package dashboard;

import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.config.NavigationState;
import app.connection3.ConnectionState;
import app.ui.ActionClickListener;
import app.ui.binding.AbstractDashboardBinding;
import app.ui.binding.ScrollListBinding;
import app.dialogs.DialogClickListener;
import app.util.AppUtils;
import app.widget2.WidgetUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.gateway.GatewayActivity;
import com.valtavo.ui.locations.LocationsActivity;
import com.valtavo.ui.locations.ui.LocationsFragment;
import com.valtavo.ui.locations.ui.cities.CitiesFragment;
import com.valtavo.ui.locations.ui.search.SearchFragment;
import com.valtavo.ui.locations.ui.search.SearchViewModel;
import com.valtavo.ui.settings.SettingsActivity;

public final class DashboardObserver implements Observer {
    /**
     * Selects the branch in onChanged, and must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public DashboardObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                NavigationState navigationState = (NavigationState) obj;
                int i = DashboardActivity.defaultIndex;
                if (navigationState != null) {
                    // A null state, or a null model from getHandleIfNotHandled, makes this
                    // emission do nothing and leaves the drawer as it is.
                    NavigationModel handleIfNotHandled = (NavigationModel) navigationState.getHandleIfNotHandled();
                    if (handleIfNotHandled != null) {
                        // Each listed action opens an activity, shows a dialog or logs out, and
                        // most of them first record a screen name with trackScreen. Any other
                        // action falls to default and only closes the drawer.
                        switch (handleIfNotHandled.getNavigationAction()) {
                            case LOGIN:
                                dashboardActivity.openActivity(AuthActivity.class);
                                break;
                            case GATEWAYS:
                                // The gateway screen opens only when the feature manager reports
                                // that gateways are both supported and enabled. If either check
                                // fails, an oops dialog with a single OK button is shown instead.
                                if (dashboardActivity.getViewModel().featureManager.isGatewaySupported() && dashboardActivity.getViewModel().featureManager.isGatewayEnabled()) {
                                    dashboardActivity.openActivity(GatewayActivity.class);
                                    break;
                                } else {
                                    String string = dashboardActivity.getString(R.string.title_oops);
                                    String string2 = dashboardActivity.getString(R.string.oops_permission_gateway);
                                    String string3 = dashboardActivity.getString(R.string.ok);
                                    WidgetUtils.showDialogWithDefaults(dashboardActivity, string, string2, string3, null, null, 112);
                                    break;
                                }
                            case SHARED_LOCATION:
                                dashboardActivity.getViewModel().trackScreen("locations");
                                dashboardActivity.openActivity(LocationsActivity.class);
                                break;
                            case SETTINGS:
                                dashboardActivity.getViewModel().trackScreen("settings");
                                dashboardActivity.openActivity(SettingsActivity.class);
                                break;
                            case ACCOUNT_DETAILS:
                                dashboardActivity.getViewModel().trackScreen("Account details");
                                dashboardActivity.openActivity(AccountDetailsActivity.class);
                                break;
                            case RATE_US:
                                dashboardActivity.getViewModel().trackScreen("Rate Us Popup");
                                // Builds a three-button rating prompt. Positive goes to
                                // ReviewDialogClickListener kind 0. Negative goes to
                                // ReviewDialogClickListener2 kind 0, which opens the
                                // written-feedback dialog. Neutral goes to DialogClickListener
                                // kind 1.
                                new MaterialAlertDialogBuilder(dashboardActivity).setTitle(dashboardActivity.getString(R.string.title_rate_us)).setMessage(dashboardActivity.getString(R.string.message_rate_us)).setPositiveButton(dashboardActivity.getString(R.string.leave_a_rating), new ReviewDialogClickListener(dashboardActivity, 0)).setNegativeButton(dashboardActivity.getString(R.string.send_us_feedback), new ReviewDialogClickListener2(dashboardActivity, 0)).setNeutralButton(dashboardActivity.getString(R.string.maybe_later), new DialogClickListener(1, dashboardActivity)).create().show();
                                break;
                            case LOGOUT:
                                dashboardActivity.getViewModel().trackScreen("Logout");
                                dashboardActivity.logout();
                                break;
                            default:
                                break;
                        }
                        AbstractDashboardBinding abstractDashboardBinding = dashboardActivity.binding;
                        // Runs after every non-null model, unmatched actions included, so the
                        // drawer closes whatever was chosen.
                        abstractDashboardBinding.drawerLayout.closeDrawers();
                    }
                }
                return;
            case 1:
                LocationsFragment locationsFragment = (LocationsFragment) this.target;
                ConnectionState connectionState = (ConnectionState) obj;
                int i2 = LocationsFragment.ZERO_INDEX;
                // The connection state is forwarded together with the fragment's own view model;
                // case 2 does the same for CitiesFragment.
                locationsFragment.handleConnectionState(connectionState, locationsFragment.getViewModel(), true);
                return;
            case 2:
                CitiesFragment citiesFragment = (CitiesFragment) this.target;
                ConnectionState connectionState2 = (ConnectionState) obj;
                int i3 = CitiesFragment.DEFAULT_VALUE;
                citiesFragment.handleConnectionState(connectionState2, citiesFragment.getViewModel(), true);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.target;
                SearchViewModel.SearchState searchState = (SearchViewModel.SearchState) obj;
                int i4 = SearchFragment.REQUEST_NONE;
                // An EmptyResult hides the result list, shows the empty-state scroll view and
                // wires its action button to ActionClickListener kind 3. Any other state shows the
                // list and hides the scroll view.
                if (searchState instanceof SearchViewModel.SearchState.EmptyResult) {
                    // The binding is re-read and null-checked before each view, so a state that
                    // arrives while the fragment has no binding changes nothing.
                    ScrollListBinding binding = (ScrollListBinding) searchFragment.binding;
                    if (binding != null) {
                        RecyclerView view = binding.recyclerView;
                        if (view != null) {
                            AppUtils.hideAndClearAnimation(view);
                        }
                    }
                    ScrollListBinding binding2 = (ScrollListBinding) searchFragment.binding;
                    if (binding2 != null) {
                        ScrollView view2 = binding2.scrollView;
                        if (view2 != null) {
                            AppUtils.showView(view2);
                        }
                    }
                    ScrollListBinding binding3 = (ScrollListBinding) searchFragment.binding;
                    if (binding3 != null) {
                        View view3 = binding3.buttonAction;
                        if (view3 != null) {
                            // A fresh listener is set on each EmptyResult emission and replaces
                            // the one set before it.
                            view3.setOnClickListener(new ActionClickListener(3, searchFragment));
                        }
                    }
                    return;
                }
                ScrollListBinding binding4 = (ScrollListBinding) searchFragment.binding;
                if (binding4 != null) {
                    RecyclerView view4 = binding4.recyclerView;
                    if (view4 != null) {
                        AppUtils.showView(view4);
                    }
                }
                ScrollListBinding binding5 = (ScrollListBinding) searchFragment.binding;
                if (binding5 != null) {
                    ScrollView view5 = binding5.scrollView;
                    if (view5 != null) {
                        AppUtils.hideAndClearAnimation(view5);
                    }
                }
                return;
        }
    }
}
