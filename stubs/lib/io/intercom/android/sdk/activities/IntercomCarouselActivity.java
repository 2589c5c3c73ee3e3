// Stand-in for the Intercom SDK's IntercomCarouselActivity (the SDK's onboarding carousel screen,
// io.intercom.android:intercom-sdk, not served here): a plain activity with no carousel, so opening
// the carousel from a view closes the screen.
package io.intercom.android.sdk.activities;

import android.app.Activity;
import android.view.View;

public class IntercomCarouselActivity extends Activity {
    public static void openIntercomCarousel(IntercomCarouselActivity activity, View view) {
        activity.finish();
    }
}
