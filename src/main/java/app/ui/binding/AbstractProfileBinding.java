/*
 * Base data-binding class for the account details screen, holding its logout button, progress bar,
 * list and toolbar. The static inflate and bind methods go through ViewDataBinding with the
 * default DataBindingComponent, which looks up the binding class for activity_account_details and
 * returns it as this type. ProfileBinding extends this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractProfileBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;
    public final MaterialButton logoutButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public AbstractProfileBinding(Object bindingComponent, View view, MaterialButton logoutButton, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, view, 0);
        this.logoutButton = logoutButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses supply this hook; the version in ProfileBinding is empty.
     */
    public abstract void bindLocals();

  // The generated inflaters: the mapper builds the implementation bound to activity_account_details.

  public static AbstractProfileBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as well as returned inside the
    // binding.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.activity_account_details, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AbstractProfileBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.activity_account_details, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AbstractProfileBinding bind(View view) {
    // The view passed in is expected to be the root of an inflated activity_account_details
    // layout.
    return (AbstractProfileBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.valtavo.android.pureb2b.R.layout.activity_account_details);
  }
}
