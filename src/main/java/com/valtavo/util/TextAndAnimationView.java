package com.valtavo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The home screen's "Connecting" indicator: a Lottie animation (animationView) that the connect
 * flow plays, and that app.ui.animation.ViewAnimationsKt scales in and out with this view. reset()
 * drops a running animation and shows the view at rest again.
 */
public class TextAndAnimationView extends FrameLayout {
  public final LottieAnimationView animationView;

  public TextAndAnimationView(Context context) {
    this(context, null);
  }

  public TextAndAnimationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextAndAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    animationView = new LottieAnimationView(context);
    addView(animationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void reset() {
    clearAnimation();
    animate().cancel();
    animationView.cancelAnimation();
    setAlpha(1f);
    setScaleX(1f);
    setScaleY(1f);
  }
}
