/*
 * Concrete binding for a server list row. The constructor maps fifteen views by id, passes eleven
 * of them to DashboardBaseBinding in that class's constructor order, casts the other four only to
 * check their types, and requests a first rebind. No expressions or variables are bound, so
 * executeBindings only clears the flag and callers work through the inherited view fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;

public final class ServerItemBinding extends DashboardBaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts at -1 so a rebind counts as pending until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    static {
        // These entries fill slots 1 to 14 by view id; slot 0 holds the root card and has no
        // entry.
        viewIdIndex.put(R.id.txt_ping, 1);
        viewIdIndex.put(R.id.img_flag, 2);
        viewIdIndex.put(R.id.linearLayout3, 3);
        viewIdIndex.put(R.id.txt_name, 4);
        viewIdIndex.put(R.id.txt_p2p, 5);
        viewIdIndex.put(R.id.txt_quantum, 6);
        viewIdIndex.put(R.id.txt_virtual, 7);
        viewIdIndex.put(R.id.txt_city_content, 8);
        viewIdIndex.put(R.id.layout_dynamic, 9);
        viewIdIndex.put(R.id.btn_lock, 10);
        viewIdIndex.put(R.id.lock, 11);
        viewIdIndex.put(R.id.btn_favorite, 12);
        viewIdIndex.put(R.id.fav, 13);
        viewIdIndex.put(R.id.btn_details, 14);
    }

    public ServerItemBinding(DataBindingComponent component, View view) {
        // 15 slots: the root plus the fourteen ids above.
        this(component, view, mapBindings(component, view, 15, null, viewIdIndex));
    }

    private ServerItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow DashboardBaseBinding's constructor order. For example, the details
        // button (slot 14) comes first and the root card (slot 0) is seventh.
        super(component, view, (MaterialCardView) bindings[14], (MaterialCardView) bindings[12],
                (MaterialCardView) bindings[10], (AppCompatImageView) bindings[13], (ImageView) bindings[2],
                (AppCompatImageView) bindings[11], (MaterialCardView) bindings[0], (TextView) bindings[4],
                (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[7]);
        // Views without a field are still type-checked.
        LinearLayout dynamicLayout = (LinearLayout) bindings[9];
        LinearLayout infoLayout = (LinearLayout) bindings[3];
        TextView cityText = (TextView) bindings[8];
        TextView p2pText = (TextView) bindings[5];

        this.sideCard.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only flag bit; setting it makes the first frame run executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Check if there are pending changes.
            return dirtyFlags != 0L;
        }
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No binding variables exist, so every variable id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
