/*
 * The constructor looks up the views once. setViewModel wires the channel list and the add button
 * to the given view model. All the data-binding hooks are no-ops, so setVariable and
 * executeBindings never bind anything, and setViewModel is the only way in.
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
import com.valtavo.ui.shortcuts.ShortcutsViewModel;

import base.ButtonAction;
import shortcuts.CountryResult;
import util.Resource;

/**
 * Data binding of fragment_add_shortcuts: the address field, the add button and the shortcut list.
 * Binding the view model shows its shortcut list and makes the add button post SAVE to it.
 */
public final class FragmentAddShortcutsBinding extends ViewDataBinding {
  public final EditText urlInput;

  public final Button btnShortcut;

  public final TextView section;

  public final TextView noChannelDescription;

  public final RecyclerView channelsRecycleView;

  private ShortcutsViewModel viewModel;

  public FragmentAddShortcutsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.urlInput = root.findViewById(R.id.url_input);
    this.btnShortcut = root.findViewById(R.id.btn_shortcut);
    this.section = root.findViewById(R.id.section);
    this.noChannelDescription = root.findViewById(R.id.no_channel_description);
    this.channelsRecycleView = root.findViewById(R.id.channels_recycle_view);
  }

  public ShortcutsViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Calling it again replaces the layout manager, the adapter and the click listener with ones for
   * the new view model.
   */
  public void setViewModel(ShortcutsViewModel viewModel) {
    this.viewModel = viewModel;
    channelsRecycleView.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
    // The list's adapter is whatever the view model's getSearchHandler returns.
    channelsRecycleView.setAdapter(viewModel.getSearchHandler());
    // Every click sets a new Resource holding SAVE, so observers get each press, even repeated
    // ones. The lambda uses the view model passed in, not the field.
    btnShortcut.setOnClickListener(view ->
        viewModel.getCountryResult().setValue(new Resource<CountryResult>(ButtonAction.SAVE)));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false, so binding by variable id is ignored; setViewModel must be called instead.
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
    // Always false, since setViewModel applies everything at once.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
