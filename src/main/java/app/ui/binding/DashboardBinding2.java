package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.dashboard.DashboardViewModel;

/**
 * Base holding the dashboard and navigation models. Subclasses implement the setters.
 */
public abstract class DashboardBinding2 extends ViewDataBinding {
    public DashboardViewModel dashboardViewModel;
    public NavigationModel navigationModel;

    public DashboardBinding2(View view, int localFieldCount, Object obj) {
        super(obj, view, localFieldCount);
    }

    public abstract void setDashboardViewModel(DashboardViewModel dashboardViewModel);

    public abstract void setNavigationModel(NavigationModel navigationModel);
}
