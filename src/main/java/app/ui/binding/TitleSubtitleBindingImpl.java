package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.android.pureb2b.R;

public final class TitleSubtitleBindingImpl extends TitleSubtitleBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * It has no initializer and no constructor write, so it starts at 0 and u1() returns false.
   */
  public long dirtyFlags;

  static {
    viewIdMap.put(R.id.titleText, 1);
    viewIdMap.put(R.id.subText, 2);
    viewIdMap.put(R.id.nextImage, 3);
  }

  /**
   * Receives its views ready-made, unlike the other implementations, which read them from a slot
   * array.
   */
  public TitleSubtitleBindingImpl(Object bindingComponent, View root, RelativeLayout layout,
      TextView subText, TextView titleText) {
    super(bindingComponent, root, layout, subText, titleText);
  }

  @Override
  public final void s1() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean u1() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
