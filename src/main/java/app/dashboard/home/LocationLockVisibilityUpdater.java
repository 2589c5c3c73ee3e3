/*
 * Applies the same lock rule as LocationLockIconUpdater, but accepts a null location and drives
 * the home binding's action icon instead of the animation badge. A city or country location is
 * locked unless the configuration's shared location has state true. The action icon is then shown
 * only when the location is non-null and locked, and the function returns Unit.
 */
package app.dashboard.home;

import androidx.appcompat.widget.AppCompatImageView;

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
import app.widget2.WidgetUtils;

public final class LocationLockVisibilityUpdater extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public final AtomDataManager.Location location;

    public LocationLockVisibilityUpdater(AtomDataManager.Location location, HomeFragment fragment) {
        super(1);
        this.location = location;
        this.fragment = fragment;
    }

    public final Object invoke(Object obj) {
        UserConfiguration configuration = (UserConfiguration) obj;
        SharedLocation sharedLocation = configuration.getShared_location();
        AtomDataManager.Location location = this.location;
        boolean cityOrCountry = WidgetUtils.isCityOrCountry(location);
        // Starts false, so a null location hides the icon.
        boolean lock = false;
        if (cityOrCountry && location != null) {
            boolean shared;
            if (sharedLocation != null) {
                // Comparing against true boxes it to Boolean.TRUE, so a null state counts as not
                // shared and locks the location.
                shared = Intrinsics.areEqual(sharedLocation.getState(), true);
            } else {
                shared = false;
            }
            location.setLock(!shared);
        }
        HomeBinding homeBinding = fragment.binding;
        AppCompatImageView actionIconView;
        // Without a binding or action icon view, the lock flag is still updated but nothing is
        // shown.
        if (!(homeBinding == null || (actionIconView = homeBinding.actionIconView) == null)) {
            if (location != null) {
                lock = location.getLock();
            }
            AppUtils.setVisibleOrGone(actionIconView, lock);
        }
        return Unit.INSTANCE;
    }
}
