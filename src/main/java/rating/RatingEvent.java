/*
 * Closed set of rating outcomes, each a value type wrapping the SessionRating it came from: one
 * for a refer-a-friend prompt and one for a store rating. Both compare, hash and print only their
 * rating, so an event equals another event of the same subtype that holds an equal rating.
 */
package rating;

import kotlin.jvm.internal.Intrinsics;

public abstract class RatingEvent {

    public static final class ReferAFriend extends RatingEvent {
        public final SessionRating sessionRating;

        public ReferAFriend(SessionRating sessionRating) {
            this.sessionRating = sessionRating;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The instanceof test on the concrete subtype keeps a ReferAFriend from ever equalling
            // a StoreRating that holds the same rating.
            if (!(object instanceof ReferAFriend)) {
                return false;
            }
            ReferAFriend that = (ReferAFriend) object;

            if (!Intrinsics.areEqual(this.sessionRating, that.sessionRating)) {
                return false;
            }

            return true;
        }

        @Override
        public final int hashCode() {
            // Delegates to the rating's hash, so the wrapped rating must be non-null when this is
            // called.
            return this.sessionRating.hashCode();
        }

        @Override
        public final String toString() {
            return "ReferAFriend(sessionRating=" + this.sessionRating + ")";
        }
    }

    public static final class StoreRating extends RatingEvent {
        public final SessionRating sessionRating;

        public StoreRating(SessionRating sessionRating) {
            this.sessionRating = sessionRating;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof StoreRating)) {
                return false;
            }
            StoreRating that = (StoreRating) object;

            if (!Intrinsics.areEqual(this.sessionRating, that.sessionRating)) {
                return false;
            }

            return true;
        }

        @Override
        public final int hashCode() {
            // Gives the same hash as a ReferAFriend with an equal rating; equals still tells the
            // two apart by type.
            return this.sessionRating.hashCode();
        }

        @Override
        public final String toString() {
            return "StoreRating(sessionRating=" + this.sessionRating + ")";
        }
    }
}
