/*
 * Stand-in for Realm Java's io.realm.RealmList: the list type of model fields. In the in-memory
 * Realm stand-in a list is a plain ordered list of (managed or unmanaged) elements.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }

    public boolean isManaged() {
        return false;
    }
}
