/*
 * A login step that asks for the password of a logged-in user. It carries the username or email,
 * the user, whether it is an account switch, a single-VPN-account flag and the FusionAuth method.
 * The constructor takes a bit mask that can replace arguments with defaults, and it rejects null
 * text, user or method after those defaults are applied.
 */
package com.valtavo.ui.auth.login;

import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.core.model.LoggedInUser;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginFlow {

    public static final class FetchPasswordFlow extends LoginFlow {
        public final LoggedInUser loggedInUser;
        public final FusionAuthMethod method;
        /**
         * Always false for instances made by the shown constructor, which takes no argument for
         * it.
         */
        public final boolean singleVpnAccount;
        public final boolean switchAccount;
        public final String usernameOrEmail;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchPasswordFlow)) {
                return false;
            }
            FetchPasswordFlow fetchPasswordFlow = (FetchPasswordFlow) obj;
            return Intrinsics.areEqual(this.usernameOrEmail, fetchPasswordFlow.usernameOrEmail) && Intrinsics.areEqual(this.loggedInUser, fetchPasswordFlow.loggedInUser) && this.switchAccount == fetchPasswordFlow.switchAccount && this.singleVpnAccount == fetchPasswordFlow.singleVpnAccount && Intrinsics.areEqual(this.method, fetchPasswordFlow.method);
        }

        public int hashCode() {
            int hashCode = this.loggedInUser.hashCode();
            int hashCode2 = this.usernameOrEmail.hashCode();
            // The hash folds fields in a fixed order: (((user + 31 * name) * 31 + switch) * 31 +
            // single) * 31 + method, each flag counting as 1 or 0, so equal instances hash
            // equally.
            int partial = (((hashCode + (hashCode2 * 31)) * 31) + (this.switchAccount ? 1 : 0)) * 31;
            int singleFlag = this.singleVpnAccount ? 1 : 0;
            return this.method.hashCode() + ((partial + singleFlag) * 31);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("FetchPasswordFlow(usernameOrEmail=");
            sb.append(this.usernameOrEmail);
            sb.append(", loggedInUser=");
            sb.append(this.loggedInUser);
            sb.append(", switchAccount=");
            sb.append(this.switchAccount);
            sb.append(", singleVpnAccount=");
            sb.append(this.singleVpnAccount);
            sb.append(", method=");
            sb.append(this.method);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Only bits 4 and 16 of defaults are read: 4 forces switchAccount to false, and 16
         * replaces login with FAAlreadyLogin; for example defaults 20 does both.
         */
        public FetchPasswordFlow(String usernameOrEmail, LoggedInUser loggedInUser, boolean switchAccount, FusionAuthMethod.FALogin login, int defaults) {
            FusionAuthMethod fusionAuthMethod = login;
            // Set bits in defaults replace the matching argument with its default value.
            if ((defaults & 4) != 0) {
                switchAccount = false;
            }
            if ((defaults & 16) != 0) {
                fusionAuthMethod = FusionAuthMethod.FAAlreadyLogin.INSTANCE;
            }
            // The checks run after the defaults, so a null login with bit 16 set passes, while a
            // null login without it throws.
            Intrinsics.checkNotNullParameter(usernameOrEmail, "usernameOrEmail");
            Intrinsics.checkNotNullParameter(loggedInUser, "loggedInUser");
            Intrinsics.checkNotNullParameter(fusionAuthMethod, "method");
            this.usernameOrEmail = usernameOrEmail;
            this.loggedInUser = loggedInUser;
            this.switchAccount = switchAccount;
            this.singleVpnAccount = false;
            this.method = fusionAuthMethod;
        }
    }
}
