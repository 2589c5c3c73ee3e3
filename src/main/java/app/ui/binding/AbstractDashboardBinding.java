/*
 * Base data-binding class for a dashboard layout. It holds a drawer, a recycler list and two
 * nested bindings for included layouts, all fixed at construction. It also holds a
 * DashboardViewModel variable, the only field that can change afterwards, which subclasses store
 * through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.ui.dashboard.DashboardViewModel;

public abstract class AbstractDashboardBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;
    public final CardWithIconsBinding contentBinding;
    public final DrawerLayout drawerLayout;
    public final ViewGroupSwitchBinding navigationBinding;
    public final RecyclerView recyclerView;
    public DashboardViewModel viewModel;

    public AbstractDashboardBinding(Object bindingComponent, View view, CardWithIconsBinding contentBinding, DrawerLayout drawerLayout, ViewGroupSwitchBinding navigationBinding, RecyclerView recyclerView) {
        super(bindingComponent, view, 0);
        this.contentBinding = contentBinding;
        this.drawerLayout = drawerLayout;
        this.navigationBinding = navigationBinding;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(DashboardViewModel dashboardViewModel);
}
