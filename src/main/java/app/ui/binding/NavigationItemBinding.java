/*
 * Binds one navigation item and shows its icon, title, notification count and alert from a
 * NavigationModel. A click on the frame posts that model to the dashboard view model's
 * navigationLiveData. dirtyFlags uses bit value 1 for the view model, 2 for the navigation model
 * and 4 for the first or full pass. executeBindings refreshes the views when bit 2 or 4 is set,
 * and attaches the click listener only when bit 4 is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.ClickHandler;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.navigation.NavigationModel;
import com.valtavo.ui.dashboard.DashboardViewModel;
import app.config.NavigationState;
import app.util.AppUtils;

public final class NavigationItemBinding extends DashboardBinding2
  implements ClickHandler.ClickCallback
{
  public long dirtyFlags = -1L;
  public final FrameLayout frameLayout;
  public final AppCompatImageView imageView;
  public final ClickHandler mboundView0;
  public final TextView notificationView;
  public final AppCompatTextView titleView;
  public final ImageView alertView;

  public NavigationItemBinding(DataBindingComponent bindingComponent, View root)
  {
    super(root, 0, bindingComponent);
    // Five slots with no id table, so all five views come from mapBindings by other means. The
    // slot order fixes which cast applies to each.
    Object[] ret = mapBindings(bindingComponent, root, 5, null, null);
    frameLayout = (FrameLayout) ret[0];
    frameLayout.setTag(null);

    imageView = (AppCompatImageView) ret[1];
    imageView.setTag(null);

    titleView = (AppCompatTextView) ret[2];
    titleView.setTag(null);

    notificationView = (TextView) ret[3];
    notificationView.setTag(null);

    alertView = (ImageView) ret[4];
    alertView.setTag(null);

    root.setTag(R.id.dataBinding, this);
    // Created after the views are assigned. Its callback is handleClick on this binding.
    mboundView0 = new ClickHandler(this);
    synchronized (this)
    {
      // Overwrites the -1 from the field initializer, so the first pass both attaches the listener
      // and shows the model.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final void setDashboardViewModel(DashboardViewModel viewModel)
  {
    dashboardViewModel = viewModel;
    synchronized (this)
    {
      // executeBindings does not act on bit 1; the view model is read only when a click happens.
      dirtyFlags |= 1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void setNavigationModel(NavigationModel model)
  {
    navigationModel = model;
    synchronized (this)
    {
      dirtyFlags |= 2L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void handleClick()
  {
    DashboardViewModel viewModel = dashboardViewModel;
    NavigationModel model = navigationModel;
    if (viewModel != null) {
      // When a view model is set, a null navigation model makes checkNotNullParameter throw, so a
      // click needs both values set.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "navigationModel");
      viewModel.navigationLiveData.setValue(new NavigationState<>(model));
    } 
  }


  @Override
  public final void executeBindings()
  {
    long dirty;
    synchronized (this)
    {
      dirty = dirtyFlags;
      dirtyFlags = 0L;
    }
    NavigationModel model = navigationModel;
    // set when the navigation model changed or on the first binding
    long modelDirty = dirty & 0x6L;
    int icon = 0;
    String notificationCountInString = null;
    boolean showAlert = false;
    String title = null;
    boolean showNotification = false;
    if (modelDirty != 0L)
    {
      // A null model leaves the defaults: icon 0, title and count null, and both flags false. Both
      // texts are then set to null, and icon 0 still reaches setImageResource because only -1 is
      // skipped.
      if (model != null)
      {
        icon = model.getIcon();
        showAlert = model.showAlert();
        title = model.getTitle();
        showNotification = model.showNotification();
        notificationCountInString = model.getNotificationCountInString();
      } 
    } 
    // Bit 4 alone, so the listener is not reattached when only the model changes.
    if ((dirty & 0x4L) != 0L)
    {
      frameLayout.setOnClickListener(mboundView0);

    }
    if (modelDirty != 0L)
    {
      AppCompatImageView iconView = imageView;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconView, "imageView");
      // An icon of -1 from the model leaves whatever image the view already shows.
      if (icon != -1)
      {
        iconView.setImageResource(icon);
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(notificationView, notificationCountInString);
      AppUtils.setVisibleOrInvisible(notificationView, showNotification);
      AppUtils.setVisibleOrInvisible(alertView, showAlert);
    } 
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
      return true;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 4 instead of OR-ing it in, so pending bits 1 and 2 are dropped, though bit 4 still
      // refreshes the model views.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id; the typed setters are the only way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
