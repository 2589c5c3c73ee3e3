package notification;

/**
 * The session helper UserSession clears at logout. The rating prompts keep no state of their own
 * on this side beyond the stored user, which logout already clears, so there is nothing more to
 * drop.
 */
public final class RatingHelper {
    public void cleanSession() {
    }
}
