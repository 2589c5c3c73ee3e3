/*
 * Models requests as a closed hierarchy of values: connect, cancel or retry a connection, switch
 * servers or cancel a switch, session rating, recent connections, settings, disconnect and
 * reconnect, IP updates and others. Requests without data have no fields, are used through a
 * shared INSTANCE and compare by identity. Requests with data hold one or two fields and compare
 * and hash by them, with null payloads hashing to 0. UpdateIp differs: it keeps identity equality
 * despite its field.
 */
package com.valtavo.ui.dashboard.ui.home;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.valtavo.core.atom.bpc.AtomDataManager;
import app.connection3.LocationSelection;
import kotlin.jvm.internal.Intrinsics;

public abstract class HomeIntent {

    /**
     * The private constructor keeps every subclass nested here, so a check over these types can
     * cover them all.
     */
    private HomeIntent() {}

    public static final class Connect extends HomeIntent {
        public final LocationSelection connectParams;

        /**
         * Delegates with null, so a Connect without a location selection is allowed and hashes to
         * 0.
         */
        public Connect() {
            this(null);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Connect)) {
                return false;
            }
            // areEqual treats two null selections as equal, whereas calling equals on the field
            // would throw on null.
            return Intrinsics.areEqual(this.connectParams, ((Connect) obj).connectParams);
        }

        public final int hashCode() {
            LocationSelection locationSelection = this.connectParams;
            if (locationSelection == null) {
                return 0;
            }
            return locationSelection.hashCode();
        }

        public final String toString() {
            return "Connect(connectParams=" + this.connectParams + ")";
        }

        public Connect(LocationSelection locationSelection) {
            this.connectParams = locationSelection;
        }
    }

    public static final class CancelConnect extends HomeIntent {
        /**
         * A stateless request; use this shared instance, because the inherited equals matches only
         * itself.
         */
        public static final CancelConnect INSTANCE = new CancelConnect();
    }

    public static final class RetryConnect extends HomeIntent {
        public static final RetryConnect INSTANCE = new RetryConnect();
    }

    public static final class OnBackPressed extends HomeIntent {
        public static final OnBackPressed INSTANCE = new OnBackPressed();
    }

    public static final class RefreshStatus extends HomeIntent {
        public static final RefreshStatus INSTANCE = new RefreshStatus();
    }

    public static final class SwitchServerIntent extends HomeIntent {
        public final AtomDataManager.Location location;

        public SwitchServerIntent(AtomDataManager.Location location) {
            this.location = location;
        }

        /**
         * Delegates with a null location, which hashes to 0.
         */
        public SwitchServerIntent() {
            this(null);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SwitchServerIntent)) {
                return false;
            }
            return Intrinsics.areEqual(this.location, ((SwitchServerIntent) obj).location);
        }

        public final int hashCode() {
            AtomDataManager.Location location = this.location;
            if (location == null) {
                return 0;
            }
            return location.hashCode();
        }

        public final String toString() {
            // Prints the label SwitchServer rather than SwitchServerIntent, the same prefix
            // HomeEvent.SwitchServer uses, so log text alone does not tell the two apart.
            return "SwitchServer(location=" + this.location + ")";
        }
    }

    public static final class OpenSettings extends HomeIntent {
        public static final OpenSettings INSTANCE = new OpenSettings();
    }

    public static final class Initiate extends HomeIntent {
        public final boolean isComingFromVpnPermission;

        /**
         * Defaults the flag to false, for which hashCode returns 0; it returns 1 when the flag is
         * true.
         */
        public Initiate() {
            this(false);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Initiate)) {
                return false;
            }
            return this.isComingFromVpnPermission == ((Initiate) obj).isComingFromVpnPermission;
        }

        public final int hashCode() {
            return this.isComingFromVpnPermission ? 1 : 0;
        }

        public final String toString() {
            return "Initiate(isComingFromVpnPermission=" + this.isComingFromVpnPermission + ")";
        }

        public Initiate(boolean isComingFromVpnPermission) {
            this.isComingFromVpnPermission = isComingFromVpnPermission;
        }
    }

    public static final class CancelSwitchServer extends HomeIntent {
        public final AtomDataManager.Location location;

        /**
         * Unlike SwitchServerIntent, there is no no-argument constructor, but a null location is
         * still accepted and hashes to 0.
         */
        public CancelSwitchServer(AtomDataManager.Location location) {
            this.location = location;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CancelSwitchServer)) {
                return false;
            }
            return Intrinsics.areEqual(this.location, ((CancelSwitchServer) obj).location);
        }

        public final int hashCode() {
            AtomDataManager.Location location = this.location;
            if (location == null) {
                return 0;
            }
            return location.hashCode();
        }

        public final String toString() {
            return "CancelSwitchServer(location=" + this.location + ")";
        }
    }

    public static final class DedicatedIpMismatch extends HomeIntent {
        public final String locationIP;

        public DedicatedIpMismatch() {
            // Passes an empty string rather than null, because the other constructor rejects null;
            // locationIP is therefore never null, and hashCode can call it directly.
            this("");
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DedicatedIpMismatch)) {
                return false;
            }
            return Intrinsics.areEqual(this.locationIP, ((DedicatedIpMismatch) obj).locationIP);
        }

        public final int hashCode() {
            return this.locationIP.hashCode();
        }

        public final String toString() {
            return new StringBuilder("DedicatedIpMismatch(locationIP=").append(this.locationIP).append(")").toString();
        }

        public DedicatedIpMismatch(String locationIP) {
            Intrinsics.checkNotNullParameter(locationIP, "locationIP");
            this.locationIP = locationIP;
        }
    }

    public static final class GetSessionRating extends HomeIntent {
        public final boolean inSession;
        public final String connectionSessionId;

        /**
         * Neither argument is checked; a null connectionSessionId works with equals through
         * areEqual but makes hashCode throw NullPointerException.
         */
        public GetSessionRating(boolean inSession, String connectionSessionId) {
            this.inSession = inSession;
            this.connectionSessionId = connectionSessionId;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GetSessionRating)) {
                return false;
            }
            GetSessionRating getSessionRating = (GetSessionRating) other;
            return this.inSession == getSessionRating.inSession &&
                Intrinsics.areEqual(this.connectionSessionId, getSessionRating.connectionSessionId);
        }

        public final int hashCode() {
            boolean inSession = this.inSession;
            int i = inSession ? 1 : 0;
            if (inSession) {
                i = 1;
            }
            // Adds the id hash to 31 when inSession is true, or to 0 when it is false; an id
            // hashing to 7 gives 38 in session and 7 otherwise.
            return this.connectionSessionId.hashCode() + (i * 31);
        }

        public final String toString() {
            return "GetSessionRating(inSession=" +
                this.inSession +
                ", connectionSessionId=" +
                this.connectionSessionId +
                ")";
        }
    }

    public static final class FetchRecent extends HomeIntent {
        public final ConnectionDetails connectionDetails;

        /**
         * Delegates with null details, which hash to 0.
         */
        public FetchRecent() {
            this(null);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchRecent)) {
                return false;
            }
            return Intrinsics.areEqual(this.connectionDetails, ((FetchRecent) obj).connectionDetails);
        }

        public final int hashCode() {
            ConnectionDetails connectionDetails = this.connectionDetails;
            if (connectionDetails == null) {
                return 0;
            }
            return connectionDetails.hashCode();
        }

        public final String toString() {
            return "FetchRecent(connectionDetails=" + this.connectionDetails + ")";
        }

        /**
         * Stores the details as given; null is allowed.
         */
        public FetchRecent(ConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
        }
    }

    public static final class DismissRating extends HomeIntent {
        /**
         * Like every field-less request here, this shared instance is the one to compare against,
         * since the inherited equals checks identity.
         */
        public static final DismissRating INSTANCE = new DismissRating();
    }

    public static final class StopVpn extends HomeIntent {
        public static final StopVpn INSTANCE = new StopVpn();
    }

    public static final class ShowRateDialog extends HomeIntent {
        public static final ShowRateDialog INSTANCE = new ShowRateDialog();
    }

    public static final class DisconnectRequest extends HomeIntent {
        public static final DisconnectRequest INSTANCE = new DisconnectRequest();
    }

    public static final class ReconnectRequest extends HomeIntent {
        public static final ReconnectRequest INSTANCE = new ReconnectRequest();
    }

    public static final class DismissCoachMarks extends HomeIntent {
        public static final DismissCoachMarks INSTANCE = new DismissCoachMarks();
    }

    public static final class ShortcutTriggered extends HomeIntent {
        public static final ShortcutTriggered INSTANCE = new ShortcutTriggered();
    }

    public static final class OpenProtocolSettings extends HomeIntent {
        public static final OpenProtocolSettings INSTANCE = new OpenProtocolSettings();
    }

    public static final class UpdateIp extends HomeIntent {
        /**
         * No equals, hashCode or toString is overridden, so two UpdateIp objects with the same ip
         * are not equal and print as default object text.
         */
        public final String ip;

        public UpdateIp(String ip) {
            this.ip = ip;
        }
    }
}
