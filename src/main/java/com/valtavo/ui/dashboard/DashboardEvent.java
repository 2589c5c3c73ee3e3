/*
 * Defines the events the dashboard can receive. Events that carry data (a connect source, a
 * notification extra, an optional read count, an activity plus a permission flag) compare, hash
 * and print by their fields, so two separately built events with equal fields are interchangeable.
 * Resume and Start carry nothing and are single shared instances that compare by identity.
 */
package com.valtavo.ui.dashboard;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;


public abstract class DashboardEvent {

    public static final class ConnectVpn extends DashboardEvent {
        /**
         * hashCode calls via.hashCode(), so hashing needs a non-null via, while equals compares it
         * null-safely.
         */
        public final String via;

        public ConnectVpn(String str) {
            this.via = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectVpn)) {
                return false;
            }
            return Intrinsics.areEqual(this.via, ((ConnectVpn) obj).via);
        }

        @Override
        public final int hashCode() {
            return this.via.hashCode();
        }

        @Override
        public final String toString() {
            return new StringBuilder("ConnectVpn(via=").append(this.via).append(")").toString();
        }
    }

    public static final class HandleNotificationIntent extends DashboardEvent {
        /**
         * Same rule as ConnectVpn: hashCode needs a non-null intentExtra.
         */
        public final String intentExtra;

        public HandleNotificationIntent(String str) {
            this.intentExtra = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HandleNotificationIntent)) {
                return false;
            }
            return Intrinsics.areEqual(this.intentExtra, ((HandleNotificationIntent) obj).intentExtra);
        }

        @Override
        public final int hashCode() {
            return this.intentExtra.hashCode();
        }

        @Override
        public final String toString() {
            return new StringBuilder("HandleNotificationIntent(intentExtra=").append(this.intentExtra).append(")").toString();
        }
    }

    public static final class HandleReadCountChange extends DashboardEvent {
        /**
         * Null means no count was supplied; the no-argument constructor produces that case.
         */
        public final Integer readCount;

        public HandleReadCountChange(Integer num) {
            this.readCount = num;
        }

        public HandleReadCountChange() {
            this(null);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HandleReadCountChange)) {
                return false;
            }
            return Intrinsics.areEqual(this.readCount, ((HandleReadCountChange) obj).readCount);
        }

        @Override
        public final int hashCode() {
            Integer num = this.readCount;
            // A null count hashes to 0 and a present one to its int value, e.g. readCount 5 gives
            // 5.
            return num == null ? 0 : num.hashCode();
        }

        @Override
        public final String toString() {
            return "HandleReadCountChange(readCount=" + this.readCount + ")";
        }
    }

    public static final class PerformChecks extends DashboardEvent {
        public final Activity activity;
        public final boolean isComingFromVpnPermission;

        public PerformChecks(Activity activity, boolean isComingFromVpnPermission) {
            // Rejects a null activity at construction, so hashCode and toString can use it without
            // checks.
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.isComingFromVpnPermission = isComingFromVpnPermission;
            this.activity = activity;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PerformChecks)) {
                return false;
            }
            PerformChecks performChecks = (PerformChecks) obj;
            // Both the flag and the activity must match; the activity is compared with its own
            // equals.
            return this.isComingFromVpnPermission == performChecks.isComingFromVpnPermission && Intrinsics.areEqual(this.activity, performChecks.activity);
        }

        @Override
        public final int hashCode() {
            // flag ends as 1 for true and 0 for false, so an activity with hash 100 gives 131 when
            // coming from the VPN permission flow and 100 otherwise.
            boolean z = this.isComingFromVpnPermission;
            int flag = 1;
            if (!z) {
                flag = z ? 1 : 0;
            }
            return this.activity.hashCode() + (flag * 31);
        }

        @Override
        public final String toString() {
            return "PerformChecks(isComingFromVpnPermission=" + this.isComingFromVpnPermission + ", activity=" + this.activity + ")";
        }
    }

    public static final class Resume extends DashboardEvent {
        /**
         * Shared single instance; compares by identity because no equals is defined.
         */
        public static final Resume INSTANCE = new Resume();
    }

    public static final class Start extends DashboardEvent {
        public static final Start INSTANCE = new Start();
    }
}
