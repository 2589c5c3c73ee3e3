/*
 * Applies a grace-period flag to the dashboard. It marks the drawer's account-details entry with
 * the flag, redraws the drawer list and updates the dashboard notification icon.
 */
package dashboard;

import com.valtavo.core.model.navigation.NavigationActions;
import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.dashboard.DashboardActivity;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GracePeriodHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public GracePeriodHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        // Unboxing requires the emitted Boolean to be non-null; a null value throws here.
        boolean booleanValue = bool.booleanValue();
        int i = DashboardActivity.defaultIndex;
        DashboardActivity dashboardActivity = this.activity;
        DashboardNavigationAdapter navigationAdapter = dashboardActivity.getViewModel().navigationAdapter;
        NavigationActions navigationAction = NavigationActions.ACCOUNT_DETAILS;
        // Find the account details entry in the drawer menu
        NavigationModel accountDetails = null;
        // Takes the first ACCOUNT_DETAILS entry. If the drawer has none, the flag is not stored
        // and the adapter is not refreshed, but the icon below is still updated.
        Iterator<NavigationModel> it = navigationAdapter.navigations.iterator();
        while (it.hasNext()) {
            NavigationModel navigationModel = it.next();
            if (navigationModel.getNavigationAction() == navigationAction) {
                accountDetails = navigationModel;
                break;
            }
        }
        if (accountDetails != null) {
            accountDetails.setGracePeriod(booleanValue);
            dashboardActivity.getViewModel().navigationAdapter.notifyDataSetChanged();
        }
        // The icon is on when the flag is true or the selected tab is above 0. For example, flag
        // false on tab 0 gives false, while flag false on tab 1 gives true.
        DashboardActivity.updateNotificationIcon(dashboardActivity, booleanValue || dashboardActivity.getViewModel().getSelectedTab() > 0);
        return Unit.INSTANCE;
    }
}
