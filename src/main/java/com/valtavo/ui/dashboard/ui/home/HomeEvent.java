/*
 * Defines a closed set of event values such as a WireGuard switch prompt, a rating recommendation,
 * a connected location, an activity class to open, a server switch and an error paired with its
 * connection details. Types that carry data compare and hash by their fields, and nullable fields
 * hash to 0. DismissDialog and ClearRecommendation have no fields and are used through a shared
 * INSTANCE. HandleSwitchToWireGuard is one producer: it posts SwitchToWireGuard into
 * HomeViewModel's navigationEvents.
 */
package com.valtavo.ui.dashboard.ui.home;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.Error;
import kotlin.jvm.internal.Intrinsics;
import rating.RatingEvent;

public abstract class HomeEvent {

    /**
     * The private constructor limits subclasses to the types nested here, so code that handles a
     * HomeEvent can treat this list as complete.
     */
    private HomeEvent() {}

    public static final class SwitchToWireGuard extends HomeEvent {
        /**
         * Always false, so two instances differ only in isConnectionState.
         */
        public final boolean isWireGuard = false;
        /**
         * True when the prompt was raised while the VPN status was "CONNECTED", as
         * HandleSwitchToWireGuard sets it.
         */
        public final boolean isConnectionState;

        public SwitchToWireGuard(boolean isConnectionState) {
            this.isConnectionState = isConnectionState;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SwitchToWireGuard)) {
                return false;
            }
            SwitchToWireGuard switchToWireGuard = (SwitchToWireGuard) other;
            return this.isWireGuard == switchToWireGuard.isWireGuard &&
                this.isConnectionState == switchToWireGuard.isConnectionState;
        }

        public final int hashCode() {
            boolean wireGuard = this.isWireGuard;
            int i = wireGuard ? 1 : 0;
            if (wireGuard) {
                i = 1;
            }
            // Because isWireGuard is fixed at false, this term is 0, so the hash is 1 when
            // isConnectionState is true and 0 when it is false.
            int result = i * 31;
            boolean connectionState = this.isConnectionState;
            return result + (connectionState ? 1 : 0);
        }

        public final String toString() {
            return "SwitchToWireGuard(isWireGuard=" +
                this.isWireGuard +
                ", isConnectionState=" +
                this.isConnectionState +
                ")";
        }
    }

    public static final class UserRecommendation extends HomeEvent {
        public final RatingEvent recommendation;

        /**
         * The rating event is stored without a check; equals tolerates null through areEqual, but
         * hashCode below throws NullPointerException on a null value.
         */
        public UserRecommendation(RatingEvent ratingEvent) {
            this.recommendation = ratingEvent;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserRecommendation)) {
                return false;
            }
            return Intrinsics.areEqual(this.recommendation, ((UserRecommendation) other).recommendation);
        }

        public final int hashCode() {
            return this.recommendation.hashCode();
        }

        public final String toString() {
            return "UserRecommendation(recommendation=" + this.recommendation + ")";
        }
    }

    public static final class ConnectedLocation extends HomeEvent {
        public final AtomDataManager.Location connectedLocation;

        public ConnectedLocation(AtomDataManager.Location location) {
            // Throws on null, which lets hashCode call connectedLocation.hashCode() directly.
            Intrinsics.checkNotNullParameter(location, "connectedLocation");
            this.connectedLocation = location;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectedLocation)) {
                return false;
            }
            return Intrinsics.areEqual(this.connectedLocation, ((ConnectedLocation) other).connectedLocation);
        }

        public final int hashCode() {
            return this.connectedLocation.hashCode();
        }

        public final String toString() {
            return "ConnectedLocation(connectedLocation=" + this.connectedLocation + ")";
        }
    }

    public static final class SwitchActivity extends HomeEvent {
        public final Class<?> activity;

        public SwitchActivity(Class<?> cls) {
            // A null class is allowed; hashCode then returns 0, and equals matches another
            // instance holding null.
            this.activity = cls;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SwitchActivity)) {
                return false;
            }
            return Intrinsics.areEqual(this.activity, ((SwitchActivity) other).activity);
        }

        public final int hashCode() {
            Class<?> cls = this.activity;
            if (cls == null) {
                return 0;
            }
            return cls.hashCode();
        }

        public final String toString() {
            return "SwitchActivity(activity=" + this.activity + ")";
        }
    }

    // Carries no port-forwarding info, so all instances compare equal.
    public static final class PortForwarding extends HomeEvent {

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PortForwarding)) {
                return false;
            }
            // Comparing null with null is always true, so equals reduces to the type check;
            // returning 0 from hashCode keeps the two consistent.
            return Intrinsics.areEqual((Object) null, (Object) null);
        }

        public final int hashCode() {
            return 0;
        }

        public final String toString() {
            return "PortForwarding(info=null)";
        }
    }

    public static final class SwitchServer extends HomeEvent {
        public final AtomDataManager.Location location;

        public SwitchServer(AtomDataManager.Location location) {
            this.location = location;
        }

        /**
         * Delegates with a null location, which hashes to 0 and equals any other SwitchServer
         * without a location.
         */
        public SwitchServer() {
            this(null);
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SwitchServer)) {
                return false;
            }
            return Intrinsics.areEqual(this.location, ((SwitchServer) other).location);
        }

        public final int hashCode() {
            AtomDataManager.Location location = this.location;
            if (location == null) {
                return 0;
            }
            return location.hashCode();
        }

        public final String toString() {
            return "SwitchServer(location=" + this.location + ")";
        }
    }

    public static final class AtomError extends HomeEvent {
        public final Error error;
        public final ConnectionDetails connectionDetails;

        public AtomError(Error error, ConnectionDetails connectionDetails) {
            // Both arguments must be non-null, so equals and hashCode can use them without null
            // checks.
            Intrinsics.checkNotNullParameter(error, "error");
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            this.error = error;
            this.connectionDetails = connectionDetails;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AtomError)) {
                return false;
            }
            AtomError atomError = (AtomError) other;
            return Intrinsics.areEqual(this.error, atomError.error) &&
                Intrinsics.areEqual(this.connectionDetails, atomError.connectionDetails);
        }

        public final int hashCode() {
            // Adds the details hash to 31 times the error hash; for example, an error hash of 2
            // and a details hash of 5 give 5 + 62 = 67.
            return this.connectionDetails.hashCode() +
                (this.error.hashCode() * 31);
        }

        public final String toString() {
            return "AtomError(error=" + this.error + ", connectionDetails=" + this.connectionDetails + ")";
        }
    }

    public static final class DismissDialog extends HomeEvent {
        /**
         * No equals is overridden, so equality is identity; compare against this shared instance
         * rather than a new DismissDialog.
         */
        public static final DismissDialog INSTANCE = new DismissDialog();
    }

    public static final class ClearRecommendation extends HomeEvent {
        /**
         * A shared instance; as with DismissDialog, equality is identity because equals is
         * inherited from Object.
         */
        public static final ClearRecommendation INSTANCE = new ClearRecommendation();
    }
}
