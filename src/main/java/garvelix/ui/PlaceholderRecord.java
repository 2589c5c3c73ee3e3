/*
 * toString returns the fixed text "uid=0 v0 p0 null/0"; the class holds no state.
 */
package garvelix.ui;

public final class PlaceholderRecord {
    @Override
    public final String toString() {
        return "uid=" + 0 + " v" + 0 + " p" + 0 + " " + null + "/" + 0;
    }
}
