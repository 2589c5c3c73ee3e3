/*
 * Stand-in for Realm Java's io.realm.Realm (its native core cannot load here). An instance is a
 * handle on the in-memory store of its configuration (RealmStore); the stored data lives for the
 * life of the process.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static RealmConfiguration defaultConfiguration;

    /** The folder Realm files live in: the app's files directory, as Realm.init sets it. */
    static java.io.File defaultFolder;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.forConfiguration(configuration);
        // Opening a Realm creates its file, as the native core does (the rows stay in memory).
        try {
            java.io.File file = new java.io.File(configuration.getPath());
            if (file.isAbsolute()) file.createNewFile();
        } catch (java.io.IOException ignored) {
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        defaultFolder = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Each call makes a new handle with its own closed flag, unlike Realm, which hands back a
     * reference-counted instance cached per thread, so closing one handle here leaves the others
     * open.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /**
     * No thread check is made here, while Realm throws IllegalStateException when an instance is
     * used from a thread other than the one that opened it.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.isWriting()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.beginWrite();
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.isWriting()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.commitWrite();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!store.isWriting()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.cancelWrite();
    }

    public boolean isInTransaction() {
        return !closed && store.isWriting();
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        store.insertOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        store.insertOrUpdate(objects);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        // Any model object is copied here, managed or not, unlike Realm, which throws
        // IllegalArgumentException for an unmanaged or invalid object.
        return RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.copyOut(object, seen));
        }
        return copies;
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    /** Writes show at once in the in-memory store, so there is nothing to refresh. */
    public void refresh() {
        checkOpen();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (!closed && store.isWriting()) {
            store.cancelWrite();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
