/*
 * The constructor looks up the five views once. Each setter then applies its variable straight to
 * those views. The data-binding hooks are all no-ops, so setVariable, executeBindings and
 * invalidateAll never change the views; the two setters are the only way to bind.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.channels.ShortcutMapModel;
import com.valtavo.ui.shortcuts.ShortcutsViewModel;

/**
 * Data binding of fragment_add_location: the shortcut's name, the search field, the location list
 * and the request-a-location panel shown when the search finds nothing.
 */
public final class FragmentAddLocationBinding extends ViewDataBinding {
  public final TextView shortcutTitle;

  public final EditText searchEditText;

  public final RecyclerView locationsRecycleView;

  public final View requestLocationStub;

  public final Button requestLocationButton;

  private ShortcutsViewModel viewModel;

  private ShortcutMapModel shortcutMapModel;

  public FragmentAddLocationBinding(DataBindingComponent bindingComponent, View root) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // never fires.
    super(bindingComponent, root, 0);
    this.shortcutTitle = root.findViewById(R.id.shortcut_title);
    this.searchEditText = root.findViewById(R.id.search_edit_text);
    this.locationsRecycleView = root.findViewById(R.id.locations_recycle_view);
    this.requestLocationStub = root.findViewById(R.id.request_location_stub);
    this.requestLocationButton = root.findViewById(R.id.request_location_button);
  }

  public ShortcutsViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(ShortcutsViewModel viewModel) {
    this.viewModel = viewModel;
    // Each call installs a new LinearLayoutManager and whatever adapter the view model returns at
    // that moment.
    locationsRecycleView.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
    locationsRecycleView.setAdapter(viewModel.getAdapter());
  }

  public ShortcutMapModel getShortcutMapModel() {
    return shortcutMapModel;
  }

  public void setShortcutMapModel(ShortcutMapModel shortcutMapModel) {
    this.shortcutMapModel = shortcutMapModel;
    // A null model clears the title; otherwise the model's slug is shown.
    shortcutTitle.setText(shortcutMapModel != null ? shortcutMapModel.getSlug() : null);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false means binding by variable id has no effect; the typed setters must be used
    // instead.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since the setters change the views directly and nothing is left pending.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
