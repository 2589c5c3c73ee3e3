/*
 * Given a Balloon, records in preference storage that the protocol coach marks were viewed. It
 * then calls e0 with false on the proxy preference and with true on the WireGuard preference, and
 * posts a TaggedRunnable carrying the balloon to the anchor view. Finally it hands the balloon a
 * ProxyToggleAction for the same fragment.
 */
package app.protocol.settings;

import android.view.View;

import androidx.preference.TwoStatePreference;

import app.runnables.TaggedRunnable;

import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function1;
import results.EmptyResult;
import kotlin.jvm.internal.Lambda;

public final class CoachMarkAction extends LambdaBase implements SingleArgFunction {
    public final ProtocolPreferenceFragment owner;

    public CoachMarkAction(ProtocolPreferenceFragment protocolPreferenceFragment) {
        super(1);
        this.owner = protocolPreferenceFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Balloon balloon = (Balloon) obj;
        ProtocolPreferenceFragment owner = this.owner;
        owner.getViewModel().preferences.storage.setBoolean("key_coach_marks_viewed_protocol", true);
        TwoStatePreference proxyPref = owner.proxyPref;
        if (proxyPref != null) {
            proxyPref.e0(false);
        }
        TwoStatePreference wireGuardPref = owner.wireGuardPref;
        if (wireGuardPref != null) {
            wireGuardPref.e0(true);
        }
        View anchorView = owner.anchorView;
        if (anchorView != null) {
            // post puts the runnable on the anchor view's message queue, so it runs after the
            // current work on the UI thread and not inside this call.
            anchorView.post(new TaggedRunnable(anchorView, 18, balloon));
        }
        balloon.p(new ProxyToggleAction(owner));
        // Returns the shared EmptyResult instance, since there is no value to report.
        return EmptyResult.INSTANCE;
    }
}
