/*
 * Stand-in for Realm Java's io.realm.RealmObject, base of the stored model classes. An object is
 * managed while it is a row of the in-memory Realm stand-in (RealmStore).
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The store this object is a row of, or null for an unmanaged object. */
    transient RealmStore realmStore;

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }
}
