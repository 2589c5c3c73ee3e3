/*
 * Gson-mapped record of a session rating: which interface was selected, whether feedback is given,
 * whether the rating happened in session and whether the outcome was the desired one. Only
 * feedback can change after construction. equals, hashCode and toString cover all four fields.
 */
package rating;

import kotlin.jvm.internal.Intrinsics;

public final class SessionRating {

    /**
     * The SerializedName keys repeat the field names, so the JSON keys stay fixed even if the
     * fields are renamed.
     */
    @com.google.gson.annotations.SerializedName("feedback")
    private boolean feedback;
    @com.google.gson.annotations.SerializedName("inSession")
    private final boolean inSession;
    @com.google.gson.annotations.SerializedName("isDesiredOutcome")
    private final boolean isDesiredOutcome;
    @com.google.gson.annotations.SerializedName("selectedInterface")
    private final String selectedInterface;

    public final boolean getFeedback() {
        return this.feedback;
    }

    public final boolean getInSession() {
        return this.inSession;
    }

    public final String getSelectedInterface() {
        return this.selectedInterface;
    }

    public final boolean isDesiredOutcome() {
        return this.isDesiredOutcome;
    }

    /**
     * feedback is the only mutable field, and changing it changes equals and hashCode, so do not
     * change it while the instance sits in a hash-based collection.
     */
    public final void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    public SessionRating(String selectedInterface, boolean feedback, boolean inSession, boolean isDesiredOutcome) {
        // selectedInterface must be non-null, because hashCode calls its hashCode without a check.
        Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
        this.feedback = feedback;
        this.inSession = inSession;
        this.isDesiredOutcome = isDesiredOutcome;
        this.selectedInterface = selectedInterface;
    }

    // Applies default values according to the bits set in the mask.
    public SessionRating(boolean feedback, boolean inSession, boolean isDesiredOutcome, int mask) {
        // Bit 1 replaces feedback with true, bit 8 supplies "Connection" as the interface, and
        // other bits are ignored. For example, mask 9 with feedback false gives "Connection" and
        // feedback true. With mask 1, a null interface reaches the not-null check of the delegated
        // constructor.
        this((mask & 8) != 0 ? "Connection" : null, (mask & 1) != 0 ? true : feedback, inSession, isDesiredOutcome);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionRating)) {
            return false;
        }
        SessionRating that = (SessionRating) object;

        if (this.feedback != that.feedback) {
            return false;
        }

        if (this.inSession != that.inSession) {
            return false;
        }

        if (this.isDesiredOutcome != that.isDesiredOutcome) {
            return false;
        }

        if (!Intrinsics.areEqual(this.selectedInterface, that.selectedInterface)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = ((this.feedback ? 1 : 0) * 31) + (this.inSession ? 1 : 0);
        i = this.isDesiredOutcome ? 1 : 0;
        // Standard 31-based fold. With feedback true, inSession false and isDesiredOutcome true,
        // the prefix is ((1*31+0)*31+1)*31 = 29822, and the interface's hash is added to that.
        return (((i2 * 31) + i) * 31) + this.selectedInterface.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionRating(feedback=" + this.feedback + ", inSession=" + this.inSession + ", isDesiredOutcome=" + this.isDesiredOutcome + ", selectedInterface=" + this.selectedInterface + ")";
    }
}
