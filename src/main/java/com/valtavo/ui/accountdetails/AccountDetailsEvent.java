/*
 * Events sent to the account details view model: GetUserInfoEvent carries a via tag naming the
 * screen that asked, and Reset is a single shared instance.
 */
package com.valtavo.ui.accountdetails;

import kotlin.jvm.internal.Intrinsics;


public abstract class AccountDetailsEvent {

    public static final class GetUserInfoEvent extends AccountDetailsEvent {
        public String via;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetUserInfoEvent)) {
                return false;
            }
            return Intrinsics.areEqual(this.via, ((GetUserInfoEvent) obj).via);
        }

        public int hashCode() {
            // equals tolerates a null via, but hashCode dereferences it, so via must be set before
            // the event is hashed.
            return this.via.hashCode();
        }

        public String toString() {
            return new StringBuilder("GetUserInfo(via=").append(this.via).append(")").toString();
        }
    }

    public static final class Reset extends AccountDetailsEvent {
        public static final Reset INSTANCE = new Reset();
    }
}
