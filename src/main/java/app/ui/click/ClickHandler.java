/*
 * Adapts a View click to a ClickCallback: each onClick call runs handleClick once, whichever view
 * was clicked.
 */
package app.ui.click;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
  public final ClickCallback callback;

  public interface ClickCallback {
    void handleClick();
  }

  public ClickHandler(ClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    callback.handleClick();
  }
}
