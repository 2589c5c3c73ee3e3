package com.valtavo.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The home screen's status text ("Connecting", "Disconnected", ...) that the connect flow animates
 * in and out (app.ui.animation.ViewAnimationsKt). reset() drops a running animation and shows the
 * text at rest again.
 */
public class TextAndAnimationView extends AppCompatTextView {
  public TextAndAnimationView(Context context) {
    super(context);
  }

  public TextAndAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextAndAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void reset() {
    clearAnimation();
    animate().cancel();
    setAlpha(1f);
    setScaleX(1f);
    setScaleY(1f);
  }
}
