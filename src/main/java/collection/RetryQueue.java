package collection;

import java.util.ArrayDeque;

/**
 * The hosts a request may be sent to, tried in turn: next() takes the host at the head, a host
 * that answered is added back at the tail, and the queue is then saved in that order (so the last
 * host is the last one that worked).
 */
public final class RetryQueue<T> {
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public void add(T item) {
        items.addLast(item);
    }

    /** Takes the host at the head, or null when none is left. */
    public T next() {
        return items.pollFirst();
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    public int size() {
        return items.size();
    }

    /** Retries after the first try, so that each host is tried once; -1 when there is none. */
    public int getMaxTries() {
        return items.size() - 1;
    }
}
