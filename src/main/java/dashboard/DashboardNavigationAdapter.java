/*
 * Feeds the dashboard drawer's RecyclerView from a list of NavigationModel entries. Each row is
 * inflated with data binding from row_dashboard_navigation. Each row is then bound to its own
 * model and to the shared DashboardViewModel, so row bindings can reach the view model. The list
 * is a public mutable field that other handlers edit in place before notifying the adapter,
 * because the adapter never notifies itself.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DashboardBinding2;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.dashboard.DashboardViewModel;

import java.util.ArrayList;
import java.util.List;

public final class DashboardNavigationAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the drawer shows no rows until entries are added or the list is replaced.
     */
    public List<NavigationModel> navigations;
    public final DashboardViewModel viewModel;

    public DashboardNavigationAdapter(DashboardViewModel dashboardViewModel) {
        this.viewModel = dashboardViewModel;
        this.navigations = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.navigations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_dashboard_navigation, viewGroup, false, null);
        return new NavigationViewHolder((DashboardBinding2) b);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NavigationViewHolder navigationViewHolder = (NavigationViewHolder) viewHolder;
        NavigationModel navigationModel = this.navigations.get(i);
        navigationViewHolder.binding.setNavigationModel(navigationModel);
        navigationViewHolder.binding.setDashboardViewModel(this.viewModel);
        // Applies the new variables immediately instead of on the next frame, so a recycled row
        // does not briefly show the previous entry's data.
        navigationViewHolder.binding.executePendingBindings();
    }

    public final class NavigationViewHolder extends RecyclerView.ViewHolder {
        public final DashboardBinding2 binding;

        public NavigationViewHolder(DashboardBinding2 dashboardBinding2) {
            super(dashboardBinding2.getRoot());
            this.binding = dashboardBinding2;
        }
    }
}
