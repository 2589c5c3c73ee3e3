/*
 * Binds a server list card. The MaterialCardView root goes to AbstractCardBinding, and the
 * constructor finds sixteen children by id, among them text fields, a flag image and three
 * card-shaped buttons, and casts each one. Construction ends by tagging the root, setting bit 1 of
 * mDirtyFlags and requesting a rebind. executeBindings takes and clears the flags under the lock,
 * and hasPendingBindings reports any set bit.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;

public final class ServerItemBinding2 extends AbstractCardBinding {
    /**
     * The ids map to slots 1 to 16, and slot 0, the card root, is found without an id; each
     * binding class has its own map, so txt_name sits in slot 6 here but in slot 1 in
     * AppItemBinding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 sets every bit until the constructor replaces it with 1; apart from this initializer, the
     * flags are only read or written while holding this object's lock.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.txt_ping, 1);
        sViewsWithIds.put(R.id.img_flag, 2);
        sViewsWithIds.put(R.id.charCard, 3);
        sViewsWithIds.put(R.id.charTxt, 4);
        sViewsWithIds.put(R.id.linearLayout3, 5);
        sViewsWithIds.put(R.id.txt_name, 6);
        sViewsWithIds.put(R.id.txt_p2p, 7);
        sViewsWithIds.put(R.id.txt_quantum, 8);
        sViewsWithIds.put(R.id.txt_virtual, 9);
        sViewsWithIds.put(R.id.txt_city_content, 10);
        sViewsWithIds.put(R.id.layout_dynamic, 11);
        sViewsWithIds.put(R.id.btn_lock, 12);
        sViewsWithIds.put(R.id.lock, 13);
        sViewsWithIds.put(R.id.btn_favorite, 14);
        sViewsWithIds.put(R.id.fav, 15);
        sViewsWithIds.put(R.id.btn_details, 16);
    }

    public ServerItemBinding2(
            DataBindingComponent component,
            View root
    ) {
        // Seventeen slots: the root card plus the sixteen ids mapped above.
        this(component, root, mapBindings(component, root, 17, null, sViewsWithIds));
    }

    private ServerItemBinding2(
            DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        super(
                component,
                root,
                (MaterialCardView) bindings[0]
        );
        // The details, favorite and lock buttons, like charCard, are MaterialCardViews, and the
        // casts throw if the layout uses another widget at those ids.
        MaterialCardView detailsButton = (MaterialCardView) bindings[16];
        MaterialCardView favoriteButton = (MaterialCardView) bindings[14];
        MaterialCardView lockButton = (MaterialCardView) bindings[12];
        MaterialCardView charCard = (MaterialCardView) bindings[3];
        AppCompatTextView charText = (AppCompatTextView) bindings[4];
        AppCompatImageView favoriteIcon = (AppCompatImageView) bindings[15];
        ImageView flagImage = (ImageView) bindings[2];
        LinearLayout dynamicLayout = (LinearLayout) bindings[11];
        LinearLayout nameLayout = (LinearLayout) bindings[5];
        AppCompatImageView lockIcon = (AppCompatImageView) bindings[13];
        TextView cityText = (TextView) bindings[10];
        TextView nameText = (TextView) bindings[6];
        TextView p2pText = (TextView) bindings[7];
        TextView pingText = (TextView) bindings[1];
        TextView quantumText = (TextView) bindings[8];
        TextView virtualText = (TextView) bindings[9];

        this.cardView.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable accepts no variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
