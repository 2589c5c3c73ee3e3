/*
 * Lists what a processed deeplink asks the dashboard to do. Variants with a payload hold an
 * optional DeeplinkData, and two also hold a required screen string; they define field-based
 * equals, hashCode and toString, so equal payloads make equal actions. InvalidAccessAction,
 * LoginAction and RestartAction carry nothing and exist as single INSTANCE objects compared by
 * identity. DeeplinkEventHandler consumes these actions, and ConnectLocationAction reads the
 * country from a ConnectVpnAction.
 */
package com.valtavo.ui.dashboard;

import com.valtavo.core.manager.deeplink.DeeplinkData;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeeplinkAction {

    public static final class ConnectVpnAction extends DeeplinkAction {
        /**
         * May be null; hashCode maps null to 0 and equals compares it null-safely.
         */
        public final DeeplinkData data;

        public ConnectVpnAction(DeeplinkData deeplinkData) {
            this.data = deeplinkData;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectVpnAction)) {
                return false;
            }
            return Intrinsics.areEqual(this.data, ((ConnectVpnAction) obj).data);
        }

        @Override
        public final int hashCode() {
            DeeplinkData deeplinkData = this.data;
            if (deeplinkData == null) {
                return 0;
            }
            return deeplinkData.hashCode();
        }

        @Override
        public final String toString() {
            // toString prints ConnectVPN rather than the class name, so logs show that label.
            return "ConnectVPN(data=" + this.data + ")";
        }
    }

    public static final class FreeTrialOfferAction extends DeeplinkAction {
        /**
         * When true, DeeplinkEventHandler applies the offer on the home screen; when false, it
         * sends the user to the auth screen instead.
         */
        public final boolean availNow;
        public final DeeplinkData data;

        public FreeTrialOfferAction(DeeplinkData deeplinkData, boolean availNow) {
            this.data = deeplinkData;
            this.availNow = availNow;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FreeTrialOfferAction)) {
                return false;
            }
            FreeTrialOfferAction freeTrialOfferAction = (FreeTrialOfferAction) obj;
            return Intrinsics.areEqual(this.data, freeTrialOfferAction.data) && this.availNow == freeTrialOfferAction.availNow;
        }

        @Override
        public final int hashCode() {
            DeeplinkData deeplinkData = this.data;
            // Combines the data hash and the flag as data*31 + (1 or 0): data hash 7 with availNow
            // true gives 7*31+1 = 218, and with false 217; null data counts as 0, giving 1 or 0.
            int hashCode = (deeplinkData == null ? 0 : deeplinkData.hashCode()) * 31;
            boolean z = this.availNow;
            int flag = 1;
            // The branch leaves flag at 1 for true and sets it to 0 for false.
            if (!z) {
                flag = z ? 1 : 0;
            }
            return hashCode + flag;
        }

        @Override
        public final String toString() {
            return "FreeTrialOffer(data=" + this.data + ", availNow=" + this.availNow + ")";
        }
    }

    public static final class InvalidAccessAction extends DeeplinkAction {
        /**
         * Shared instance; DeeplinkEventHandler answers it with an access-invalid dialog.
         */
        public static final InvalidAccessAction INSTANCE = new InvalidAccessAction();
    }

    public static final class LoginAction extends DeeplinkAction {
        /**
         * Shared instance; handled by opening the auth screen.
         */
        public static final LoginAction INSTANCE = new LoginAction();
    }

    public static final class OpenScreenAction extends DeeplinkAction {
        /**
         * Required, since the constructor throws on null. DeeplinkEventHandler navigates using
         * data.getScreen(), not this field.
         */
        public final String screen;
        public final DeeplinkData data;

        public OpenScreenAction(String str, DeeplinkData deeplinkData) {
            Intrinsics.checkNotNullParameter(str, "screen");
            this.screen = str;
            this.data = deeplinkData;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenScreenAction)) {
                return false;
            }
            OpenScreenAction openScreenAction = (OpenScreenAction) obj;
            return Intrinsics.areEqual(this.screen, openScreenAction.screen) && Intrinsics.areEqual(this.data, openScreenAction.data);
        }

        @Override
        public final int hashCode() {
            // Screen hash times 31 plus the data hash, with null data adding 0; e.g. screen hash 2
            // and data hash 5 gives 67.
            int hashCode = this.screen.hashCode() * 31;
            DeeplinkData deeplinkData = this.data;
            return hashCode + (deeplinkData == null ? 0 : deeplinkData.hashCode());
        }

        @Override
        public final String toString() {
            return "OpenScreen(screen=" + this.screen + ", data=" + this.data + ")";
        }
    }

    public static final class OpenWebBrowserAction extends DeeplinkAction {
        /**
         * Optional; DeeplinkEventHandler ignores the action when this is null.
         */
        public final DeeplinkData data;

        public OpenWebBrowserAction(DeeplinkData deeplinkData) {
            this.data = deeplinkData;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenWebBrowserAction)) {
                return false;
            }
            return Intrinsics.areEqual(this.data, ((OpenWebBrowserAction) obj).data);
        }

        @Override
        public final int hashCode() {
            DeeplinkData deeplinkData = this.data;
            if (deeplinkData == null) {
                return 0;
            }
            return deeplinkData.hashCode();
        }

        @Override
        public final String toString() {
            return "OpenWebBrowser(data=" + this.data + ")";
        }
    }

    public static final class RestartAction extends DeeplinkAction {
        /**
         * Shared instance; handled by re-running deeplink handling on the activity's current
         * intent. PerformDeeplinkCoroutine posts it when no deeplink is pending.
         */
        public static final RestartAction INSTANCE = new RestartAction();
    }

    public static final class TroubleshootingAction extends DeeplinkAction {
        /**
         * Required like OpenScreenAction.screen; the handler reads data.getTroubleshooting() for
         * navigation instead.
         */
        public final String screen;
        public final DeeplinkData data;

        public TroubleshootingAction(String str, DeeplinkData deeplinkData) {
            Intrinsics.checkNotNullParameter(str, "screen");
            this.screen = str;
            this.data = deeplinkData;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TroubleshootingAction)) {
                return false;
            }
            TroubleshootingAction troubleshootingAction = (TroubleshootingAction) obj;
            return Intrinsics.areEqual(this.screen, troubleshootingAction.screen) && Intrinsics.areEqual(this.data, troubleshootingAction.data);
        }

        @Override
        public final int hashCode() {
            // Same hashing scheme as OpenScreenAction, so equal screen and data give equal hashes
            // across both classes, but equals still checks the class first.
            int hashCode = this.screen.hashCode() * 31;
            DeeplinkData deeplinkData = this.data;
            return hashCode + (deeplinkData == null ? 0 : deeplinkData.hashCode());
        }

        @Override
        public final String toString() {
            return "Troubleshooting(screen=" + this.screen + ", data=" + this.data + ")";
        }
    }
}
