/*
 * Lists the actions the support screen can emit: none, retry, close, submit, and troubleshoot with
 * a dislike reason. The four field-less actions are shared singletons compared by identity, while
 * SupportActionTroubleshoot carries a reason and compares by it, so two troubleshoot actions with
 * equal reasons are equal.
 */
package com.valtavo.ui.settings.ui.support;

import com.valtavo.core.model.DislikeReason;

import kotlin.jvm.internal.Intrinsics;

public abstract class SupportAction {

    public static final class SupportActionNone extends SupportAction {
        public static final SupportActionNone INSTANCE = new SupportActionNone();
    }

    public static final class SupportActionRetry extends SupportAction {
        public static final SupportActionRetry INSTANCE = new SupportActionRetry();
    }

    public static final class SupportActionClose extends SupportAction {
        public static final SupportActionClose INSTANCE = new SupportActionClose();
    }

    public static final class SupportActionTroubleshoot extends SupportAction {

        public final DislikeReason reason;

        /**
         * Rejecting a null reason here keeps hashCode and equals from dereferencing null later.
         */
        public SupportActionTroubleshoot(DislikeReason reason) {
            Intrinsics.checkNotNullParameter( reason, "reason" );
            this.reason = reason;
        }

        @Override
        public String toString() {
            // The printed name is TroubleshootAction rather than the class name, which matters
            // wherever logs or tests match on this text.
            return "TroubleshootAction(reason=" + reason + ')';

        }

        @Override
        public int hashCode() {
            return reason.hashCode( );
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof SupportActionTroubleshoot)) return false;

            SupportActionTroubleshoot that = (SupportActionTroubleshoot) obj;
            if (!Intrinsics.areEqual(this.reason, that.reason)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static final class SupportActionSubmit extends SupportAction {
        public static final SupportActionSubmit INSTANCE = new SupportActionSubmit();
    }
}
