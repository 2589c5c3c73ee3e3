/*
 * Binds the dashboard's drawer layout: it maps six views, builds bindings for the included app bar
 * and navigation header, and keeps the list's adapter in step with the view model. Bit 0x1 of
 * mDirtyFlags marks a new view model, and bit 0x2 marks a full rebind, set by the constructor and
 * by invalidateAll. setViewModel stores the model, sets its bit and requests a rebind.
 * executeBindings then takes the bits under the lock and, if either is set, installs the model's
 * navigationAdapter, or null when no model is stored.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBindings;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.DashboardViewModel;
import dashboard.DashboardNavigationAdapter;

/**
 * Data binding for the dashboard layout. The view model's navigationAdapter is installed as the
 * adapter of the list.
 */
public final class DashboardBinding extends AbstractDashboardBinding {
    /**
     * Only slots 3 to 5 are found by id; slots 0 to 2 hold the drawer, a LinearLayoutCompat and
     * the list, whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.nav_view, 5);
    }

    public DashboardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private DashboardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 goes through bindAppBar and slot 4 through bindHeader, so a missing child in
        // either include throws here, before any tag is cleared.
        super(
                component,
                root,
                bindAppBar(bindings[3]),
                (DrawerLayout) bindings[0],
                bindHeader(bindings[4]),
                (RecyclerView) bindings[2]
        );
        NavigationView navigationView = (NavigationView) bindings[5];

        this.drawerLayout.setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);
        this.recyclerView.setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // With only bit 0x2 set, the first executeBindings still matches the 0x3 mask and sets
            // a null adapter if no model has been stored.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    // Binds the included app bar; a missing required child view is reported with its resource name.
    private static CardWithIconsBinding bindAppBar(Object appBar) {
        if (appBar == null) {
            return null;
        }
        View appBarView = (View) appBar;
        // id always names the view about to be looked up, so when a lookup returns null the nested
        // checks fall through with id naming the first missing view; for example, if every view up
        // to the menu icon exists but notification does not, id is R.id.notification when the
        // exception is built.
        int id = R.id.bannerExpiry;
        // The banner, the first card, the renew text, the expiry text container and the toolbar
        // are only checked for presence; the four views kept in locals are the ones passed to
        // CardWithIconsBinding.
        if ((RelativeLayout) ViewBindings.findChildViewById(appBarView, R.id.bannerExpiry) != null) {
            id = R.id.id_menu_support;
            AppCompatImageView supportIcon = (AppCompatImageView) ViewBindings.findChildViewById(appBarView, R.id.id_menu_support);
            if (supportIcon != null) {
                id = R.id.materialCardView1;
                if ((MaterialCardView) ViewBindings.findChildViewById(appBarView, R.id.materialCardView1) != null) {
                    id = R.id.materialCardView2;
                    MaterialCardView expiryCard = (MaterialCardView) ViewBindings.findChildViewById(appBarView, R.id.materialCardView2);
                    if (expiryCard != null) {
                        id = R.id.menu;
                        AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(appBarView, R.id.menu);
                        if (menuIcon != null) {
                            id = R.id.notification;
                            ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(appBarView, R.id.notification);
                            if (notificationIcon != null) {
                                id = R.id.renewBtn;
                                if ((TextView) ViewBindings.findChildViewById(appBarView, R.id.renewBtn) != null) {
                                    id = R.id.text_expire_content_container;
                                    if ((TextView) ViewBindings.findChildViewById(appBarView, R.id.text_expire_content_container) != null) {
                                        id = R.id.toolbar;
                                        if ((Toolbar) ViewBindings.findChildViewById(appBarView, R.id.toolbar) != null) {
                                            // The app bar's root must be a CoordinatorLayout, or
                                            // this cast throws.
                                            return new CardWithIconsBinding((CoordinatorLayout) appBarView, supportIcon,
                                                    expiryCard, menuIcon, notificationIcon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = appBarView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds the navigation header including its upgrade subscription layout.
    private static ViewGroupSwitchBinding bindHeader(Object header) {
        if (header == null) {
            return null;
        }
        View headerView = (View) header;
        // The header's root itself is cast to ConstraintLayout and passed below as both view
        // groups.
        ConstraintLayout headerLayout = (ConstraintLayout) headerView;
        int id = R.id.imageView;
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(headerView, R.id.imageView);
        if (headerImage != null) {
            id = R.id.layout_divider;
            View divider = ViewBindings.findChildViewById(headerView, R.id.layout_divider);
            if (divider != null) {
                id = R.id.upgrade_subscription;
                View upgradeView = ViewBindings.findChildViewById(headerView, R.id.upgrade_subscription);
                if (upgradeView != null) {
                    // The upgrade_subscription view is bound as its own data-binding layout, and
                    // that binding becomes the payload.
                    SubscriptionCardBindingImpl upgradeBinding = DataBindingUtil.bind(upgradeView);
                    // Type 1 makes ViewGroupSwitchBinding.getRoot return the header as a
                    // ConstraintLayout.
                    return new ViewGroupSwitchBinding(headerLayout, headerLayout, headerImage, divider, upgradeBinding, 1);
                }
            }
        }
        String resourceName = headerView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setViewModel(DashboardViewModel dashboardViewModel) {
        // The field is written before the bit is set, so the executeBindings that consumes the bit
        // reads this model.
        this.viewModel = dashboardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        // notifyChange tells any registered property listeners that every property may have
        // changed, before the rebind is requested.
        notifyChange();
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.viewModel;
        DashboardNavigationAdapter viewModelEventListener = null;
        // Mask 0x3 covers both the view-model bit and the full-rebind bit; for example, flags of 3
        // after the constructor plus setViewModel still lead to a single setAdapter call.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the listener stays null, and the list's adapter is cleared.
            if (viewModel != null) {
                viewModelEventListener = viewModel.navigationAdapter;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(viewModelEventListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is the same bit the constructor sets, so the next executeBindings reapplies the
      // adapter from whatever model is stored.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable accepts no variable id, so the view model can only be set through setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
