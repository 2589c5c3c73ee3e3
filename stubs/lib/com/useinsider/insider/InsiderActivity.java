// Stand-in for the Insider SDK's InsiderActivity (the SDK's in-app message screen): a plain activity
// that closes at once, as there is no message to show.
package com.useinsider.insider;

import android.app.Activity;
import android.os.Bundle;

public class InsiderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
