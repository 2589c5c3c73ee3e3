/*
 * Orders SmartConnectDelayedTask items by name through the Collator, with key as the tiebreak.
 * When groupByState is false, marked items are first placed ahead of unmarked ones.
 */
package garvelix.ui;

import java.text.Collator;
import java.util.Comparator;

public final class StateThenHostComparator implements Comparator {
    public final boolean groupByState;
    public final Collator collator;

    public StateThenHostComparator(boolean groupByState, Collator collator) {
        this.groupByState = groupByState;
        this.collator = collator;
    }

    @Override
    public int compare(Object object1, Object object2) {
        SmartConnectDelayedTask URLFilter1 = (SmartConnectDelayedTask) object1;
        SmartConnectDelayedTask URLFilter2 = (SmartConnectDelayedTask) object2;
        // With groupByState true, the marked flag is ignored.
        if (!groupByState)
            if (URLFilter1.marked != URLFilter2.marked)
                return (URLFilter1.marked ? -1 : 1);
        // Names the Collator treats as equal, such as names differing only in case at some
        // strengths, fall through to key.compareTo.
        int c = collator.compare(URLFilter1.name, URLFilter2.name);
        if (c == 0)
            return URLFilter1.key.compareTo(URLFilter2.key);
        else
            return c;
    }
}
