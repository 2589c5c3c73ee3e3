/*
 * Profile screen actions: a shared None singleton, plus GetProfile and StartClaim, which hold no
 * fields of their own. Their toString text reports null or false values for named properties.
 * Their equals accepts any instance of the same class, so every GetProfile equals every other
 * GetProfile, and the same holds for StartClaim.
 */
package com.valtavo.ui.subscriptions;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileAction {

    public static final class ProfileActionNone extends ProfileAction {
        public static final ProfileActionNone INSTANCE = new ProfileActionNone();
    }

    public static final class ProfileActionGetProfile extends ProfileAction {

        @Override
        public String toString() {
            return "GetProfile(loggedInUser=null, isFreeTrial=false)";
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof ProfileActionGetProfile)) {
                    return false;
                }

                // Both sides are null, so this check passes for every instance, and equality rests
                // only on the class test above.
                if (!Intrinsics.areEqual((Object) null, null)) {
                    return false;
                }
            }

            return true;
        }

    }

    public static final class ProfileActionStartClaim extends ProfileAction {

        @Override
        public String toString() {
            return "StartClaimCredentials(uuid=null, purchaseToken=null)";
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof ProfileActionStartClaim)) {
                    return false;
                }

                // Each of the two checks below compares null with null, so once the class test
                // passes, the method returns true.
                if (!Intrinsics.areEqual((Object) null, null)) {
                    return false;
                }

                if (!Intrinsics.areEqual((Object) null, null)) {
                    return false;
                }
            }

            return true;
        }
    }
}
