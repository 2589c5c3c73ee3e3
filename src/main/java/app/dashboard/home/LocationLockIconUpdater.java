/*
 * A one-argument Kotlin function that takes a UserConfiguration. It sets a location's lock flag
 * from the configuration, then shows or hides the lock badge in the home animation binding to
 * match. For city or country locations the lock is set to the opposite of the shared-location
 * state. Other location types keep their current lock. The result is always Unit.
 */
package app.dashboard.home;

import android.widget.ImageView;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.SharedLocation;
import com.valtavo.core.model.UserConfiguration;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import app.ui.binding.HomeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.AppUtils;
import app.ui2.ViewHolderFrame;
import app.widget2.WidgetUtils;

public final class LocationLockIconUpdater extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public final AtomDataManager.Location location;

    public LocationLockIconUpdater(AtomDataManager.Location location, HomeFragment fragment) {
        super(1);
        this.location = location;
        this.fragment = fragment;
    }

    public final Object invoke(Object obj) {
        boolean shared;
        // The argument must be a UserConfiguration, or the cast throws ClassCastException.
        UserConfiguration configuration = (UserConfiguration) obj;
        SharedLocation sharedLocation = configuration.getShared_location();
        AtomDataManager.Location location = this.location;
        if (WidgetUtils.isCityOrCountry(location)) {
            if (sharedLocation != null) {
                // Only Boolean.TRUE counts as shared; a null or false state gives shared == false,
                // so the location ends up locked.
                shared = Intrinsics.areEqual(sharedLocation.getState(), Boolean.TRUE);
            } else {
                shared = false;
            }
            location.setLock(!shared);
        }
        HomeBinding homeBinding = fragment.binding;
        ViewHolderFrame animationBinding;
        ImageView badge;
        // The badge follows location.getLock() even when the lock was not changed above, and a
        // missing binding, animation binding or badge skips only the display step.
        if (!(homeBinding == null || (animationBinding = homeBinding.animationBinding) == null || (badge = (ImageView) animationBinding.badge) == null)) {
            AppUtils.setVisibleOrGone(badge, location.getLock());
        }
        return Unit.INSTANCE;
    }
}
