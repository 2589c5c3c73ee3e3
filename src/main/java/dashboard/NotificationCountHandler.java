/*
 * Applies a notification count to the drawer. It stores the count on the NOTIFICATION entry,
 * redraws only that row and updates the dashboard notification icon.
 */
package dashboard;

import com.valtavo.core.model.navigation.NavigationActions;
import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.dashboard.DashboardActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationCountHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public NotificationCountHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z;
        // The count must be non-null, because intValue on null throws.
        Integer num = (Integer) obj;
        int i = DashboardActivity.defaultIndex;
        DashboardActivity dashboardActivity = this.activity;
        NavigationActions navigationAction = NavigationActions.NOTIFICATION;
        List<NavigationModel> navigations = dashboardActivity.getViewModel().navigationAdapter.navigations;
        // Find the notification entry in the drawer menu
        NavigationModel notification = null;
        Iterator<NavigationModel> it = navigations.iterator();
        while (it.hasNext()) {
            NavigationModel navigationModel = it.next();
            if (navigationModel.getNavigationAction() == navigationAction) {
                notification = navigationModel;
                break;
            }
        }
        int indexOf = navigations.indexOf(notification);
        if (indexOf != -1) {
            DashboardNavigationAdapter navigationAdapter = dashboardActivity.getViewModel().navigationAdapter;
            navigationAdapter.navigations.get(indexOf).setNotificationCount(num.intValue());
            // Only the changed position is rebound, so the other drawer rows keep their views.
            navigationAdapter.notifyItemChanged(indexOf);
        }
        // The icon is on for premium users or for a positive count. A non-premium user with count
        // 0 gets false, and with count 3 gets true.
        if (dashboardActivity.getViewModel().premiumUser || num.intValue() > 0) {
            z = true;
        } else {
            z = false;
        }
        DashboardActivity.updateNotificationIcon(dashboardActivity, z);
        return Unit.INSTANCE;
    }
}
