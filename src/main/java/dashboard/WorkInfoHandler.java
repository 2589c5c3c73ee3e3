/*
 * Watches a list of WorkInfo. While the first entry is running, it launches
 * PeriodicWorkStatusCoroutine on the IO dispatcher from the view model's dispatcherProvider,
 * handing it the completion callback.
 */
package dashboard;

import androidx.work.WorkInfo;

import com.valtavo.ui.dashboard.DashboardViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelKt;

public final class WorkInfoHandler extends Lambda implements Function1 {
    public final Function0<Unit> onComplete;
    public final DashboardViewModel viewModel;

    public WorkInfoHandler(DashboardViewModel dashboardViewModel, Function0<Unit> function0) {
        super(1);
        this.viewModel = dashboardViewModel;
        this.onComplete = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Only the first WorkInfo decides. An empty list, or a first entry in any state other than
        // RUNNING, launches nothing. Every emission that shows RUNNING starts one more coroutine.
        if (!list.isEmpty() && ((WorkInfo) CollectionsKt.first(list)).getState() == WorkInfo.State.RUNNING) {
            DashboardViewModel dashboardViewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), dashboardViewModel.dispatcherProvider.getIo(), CoroutineStart.DEFAULT, new PeriodicWorkStatusCoroutine(dashboardViewModel, this.onComplete, null));
        }
        return Unit.INSTANCE;
    }
}
