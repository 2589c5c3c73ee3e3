/*
 * Wraps a SessionRating in one of two event types: UserSessionRating holds it as rating, and
 * UserSessionFeedback holds it as feedback. The two have the same shape but are separate types, so
 * the instanceof checks in equals never match one against the other, even when both wrap the same
 * SessionRating.
 */
package com.valtavo.ui.dashboard.ui.home;

import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;

public abstract class UserSessionEvent {

    /**
     * The private constructor keeps the two nested types as the only subclasses.
     */
    private UserSessionEvent() {}

    public static final class UserSessionRating extends UserSessionEvent {
        public final SessionRating rating;

        public UserSessionRating(SessionRating sessionRating) {
            this.rating = sessionRating;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserSessionRating)) {
                return false;
            }
            return Intrinsics.areEqual(
                this.rating,
                ((UserSessionRating) other).rating
            );
        }

        public final int hashCode() {
            // Delegates to the rating's hash; the constructor does not check for null, so a null
            // rating makes this throw NullPointerException, while equals still works.
            return this.rating.hashCode();
        }

        public final String toString() {
            return "UserSessionRating(rating=" + this.rating + ")";
        }
    }

    public static final class UserSessionFeedback extends UserSessionEvent {
        public final SessionRating feedback;

        public UserSessionFeedback(SessionRating sessionRating) {
            this.feedback = sessionRating;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserSessionFeedback)) {
                return false;
            }
            return Intrinsics.areEqual(
                this.feedback,
                ((UserSessionFeedback) other).feedback
            );
        }

        public final int hashCode() {
            // Follows the same null rule as UserSessionRating: equals accepts a null feedback
            // through areEqual, but hashCode does not.
            return this.feedback.hashCode();
        }

        public final String toString() {
            return "UserSessionFeedback(feedback=" + this.feedback + ")";
        }
    }
}
