/*
 * Lottie failure listener that prints the received Throwable's stack trace. A result that is not a
 * Throwable makes the cast throw.
 */
package app.dashboard.home;

import com.airbnb.lottie.LottieListener;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

public final class ErrorPrintListener implements LottieListener {
    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object result) {
        Throwable error = (Throwable) result;
        error.printStackTrace();
    }
}
