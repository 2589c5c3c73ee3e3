/*
 * Sorts SmartConnectDelayedTask items by their order field ascending, then by name through the
 * supplied Collator, then by key as the last tiebreak.
 */
package garvelix.ui;

import java.text.Collator;
import java.util.Comparator;

public final class ConnectionComparator implements Comparator {
    public final Collator collator;

    public ConnectionComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments must be SmartConnectDelayedTask instances; anything else throws
        // ClassCastException.
        SmartConnectDelayedTask log1 = (SmartConnectDelayedTask) object1;
        SmartConnectDelayedTask log2 = (SmartConnectDelayedTask) object2;

        if (log1.order < log2.order)
            return -1;
        else if (log1.order > log2.order)
            return 1;
        else {
            int c = collator.compare(log1.name, log2.name);
            if (c == 0)
                return log1.key.compareTo(log2.key);
            else
                return c;
        }
    }
}
