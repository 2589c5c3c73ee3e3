/*
 * Subscription states grouped under two abstract branches, trial and failure, each with one
 * concrete leaf. Neither leaf has fields: equals holds for any two instances of the same leaf, and
 * toString prints fixed text with null or zero values.
 */
package com.valtavo.ui.subscriptions;

import kotlin.jvm.internal.Intrinsics;

public abstract class SubscriptionState {

    public abstract static class SubscriptionTrialState extends SubscriptionState {

        public final static class SubscriptionFreeTrial extends SubscriptionTrialState {

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof SubscriptionFreeTrial))
                    return false;
                return (Intrinsics.areEqual((Object) null, (Object) null));
            }

            @Override
            public int hashCode() {
                throw null;
            }

            @Override
            public String toString() {
                return "FreeTrial(expiryDate=null)";
            }
        }
    }

    /**
     * Failures form their own abstract branch, so a single instanceof SubscriptionFailure test
     * covers every failure leaf.
     */
    public abstract static class SubscriptionFailure extends SubscriptionState {

        public final static class SubscriptionApiFailure extends SubscriptionFailure {

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof SubscriptionApiFailure))
                    return false;
                return (Intrinsics.areEqual((Object) null, (Object) null));
            }

            @Override
            public int hashCode() {
                // A constant hash of zero is consistent with equals, since all
                // SubscriptionApiFailure instances are equal to one another.
                return 0;
            }

            @Override
            public String toString() {
                return "ApiError(error=null, code=0)";
            }

        }
    }

}
