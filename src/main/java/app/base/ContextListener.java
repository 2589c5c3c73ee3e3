/*
 * Listener an activity registers so that, once its context is available, the language is applied
 * through the generated component at most once per activity.
 */
package app.base;

import android.content.Context;

import com.valtavo.ui.settings.ui.general.language.LanguageActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextListener implements OnContextAvailableListener {
    public final BaseActivity owner;

    public ContextListener(BaseActivity baseActivity) {

        this.owner = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseActivity baseActivity = owner;
        // The owner's shared injected flag keeps a repeated callback from applying the language
        // again.
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            LanguageApplier applier = (LanguageApplier) baseActivity.generatedComponent();
            // The owner must be the language screen.
            LanguageActivity activity = (LanguageActivity) baseActivity;
            applier.applyLanguage();
        }
    }
}
