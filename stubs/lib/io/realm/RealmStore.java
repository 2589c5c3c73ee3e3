/*
 * Part of the in-memory stand-in for Realm Java's native core: the rows of one Realm file, kept in
 * memory for the life of the process. Rows are instances of the model classes; insertOrUpdate
 * copies an object graph in (merging rows that share a @PrimaryKey value), copyFromRealm copies it
 * out again, and a write transaction can be rolled back.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Rows are plain objects, so assigning a field of a managed row is never checked against a write
 * transaction, unlike Realm, whose managed objects throw IllegalStateException when changed
 * outside one.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, ModelInfo> INFOS = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Set<Class<? extends RealmModel>> schema;
    private final ReentrantLock writeLock = new ReentrantLock();

    /** Rows of each table and old field values of updated rows, as they were at beginTransaction. */
    private Map<Class<?>, List<RealmModel>> snapshot;
    private IdentityHashMap<RealmModel, Object[]> undo;

    private RealmStore(Set<Class<? extends RealmModel>> schema) {
        this.schema = schema;
    }

    static synchronized RealmStore forConfiguration(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore(configuration.getRealmObjectClasses());
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    static RealmStore storeOf(RealmModel object) {
        return object instanceof RealmObject ? ((RealmObject) object).realmStore : null;
    }

    // ---- transactions -------------------------------------------------------------------------

    void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            undo = new IdentityHashMap<>();
        }
    }

    void commitWrite() {
        synchronized (this) {
            snapshot = null;
            undo = null;
        }
        writeLock.unlock();
    }

    void cancelWrite() {
        synchronized (this) {
            // Only rows updated through insertOrUpdate have old values to restore, so fields
            // assigned directly on a managed row keep their new values after a cancel, while Realm
            // rolls back every change made in the transaction.
            for (Map.Entry<RealmModel, Object[]> entry : undo.entrySet()) {
                ModelInfo info = info(entry.getKey().getClass());
                for (int i = 0; i < info.fields.size(); i++) {
                    info.set(info.fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (List<RealmModel> rows : tables.values()) {
                for (RealmModel row : rows) {
                    setStore(row, null);
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<RealmModel>> table : snapshot.entrySet()) {
                tables.put(table.getKey(), table.getValue());
                for (RealmModel row : table.getValue()) {
                    setStore(row, this);
                }
            }
            snapshot = null;
            undo = null;
        }
        writeLock.unlock();
    }

    boolean isWriting() {
        return writeLock.isHeldByCurrentThread();
    }

    private void checkWrite() {
        if (!isWriting()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reads --------------------------------------------------------------------------------

    void checkSchema(Class<?> clazz) {
        if (!schema.isEmpty() && !schema.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized boolean isEmpty() {
        for (List<RealmModel> rows : tables.values()) {
            if (!rows.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ---- writes -------------------------------------------------------------------------------

    synchronized void insertOrUpdate(RealmModel object) {
        checkWrite();
        copyIn(object, new IdentityHashMap<>());
    }

    synchronized void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite();
        IdentityHashMap<Object, RealmModel> seen = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            copyIn(object, seen);
        }
    }

    synchronized void delete(RealmModel row) {
        checkWrite();
        List<RealmModel> rows = tables.get(row.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    break;
                }
            }
        }
        setStore(row, null);
    }

    synchronized void deleteAll() {
        checkWrite();
        for (List<RealmModel> rows : tables.values()) {
            for (RealmModel row : rows) {
                setStore(row, null);
            }
            rows.clear();
        }
    }

    /** The row stored for object: the row with the same primary key, updated, or a new row. */
    private RealmModel copyIn(RealmModel object, IdentityHashMap<Object, RealmModel> seen) {
        if (storeOf(object) == this) {
            return object;
        }
        RealmModel done = seen.get(object);
        if (done != null) {
            return done;
        }
        ModelInfo info = info(object.getClass());
        checkSchema(info.type);
        RealmModel row = null;
        if (info.primaryKey != null) {
            Object key = info.get(info.primaryKey, object);
            for (RealmModel candidate : table(info.type)) {
                if (RealmQuery.valuesEqual(info.get(info.primaryKey, candidate), key)) {
                    row = candidate;
                    break;
                }
            }
        }
        if (row == null) {
            row = info.newInstance();
            table(info.type).add(row);
            setStore(row, this);
        } else if (undo != null && !undo.containsKey(row)) {
            Object[] old = new Object[info.fields.size()];
            for (int i = 0; i < old.length; i++) {
                old[i] = info.get(info.fields.get(i), row);
            }
            undo.put(row, old);
        }
        seen.put(object, row);
        for (Field field : info.fields) {
            Object value = info.get(field, object);
            if (value instanceof RealmModel) {
                value = copyIn((RealmModel) value, seen);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(element instanceof RealmModel ? copyIn((RealmModel) element, seen) : element);
                }
                value = list;
            }
            info.set(field, row, value);
        }
        return row;
    }

    /** An unmanaged deep copy of a row (or of any model object), sharing copies through seen. */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E object, IdentityHashMap<Object, Object> seen) {
        if (!(object instanceof RealmModel)) {
            return object;
        }
        Object done = seen.get(object);
        if (done != null) {
            return (E) done;
        }
        ModelInfo info = info(object.getClass());
        RealmModel copy = info.newInstance();
        seen.put(object, copy);
        for (Field field : info.fields) {
            Object value = info.get(field, object);
            if (value instanceof RealmModel) {
                value = copyOut(value, seen);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(copyOut(element, seen));
                }
                value = list;
            }
            info.set(field, copy, value);
        }
        return (E) copy;
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private static void setStore(RealmModel row, RealmStore store) {
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = store;
        }
    }

    // ---- model classes ------------------------------------------------------------------------

    static synchronized ModelInfo info(Class<?> clazz) {
        ModelInfo info = INFOS.get(clazz);
        if (info == null) {
            info = new ModelInfo(clazz);
            INFOS.put(clazz, info);
        }
        return info;
    }

    /** The persisted fields of a model class and its primary key field, found by reflection. */
    static final class ModelInfo {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;
        private final Constructor<?> constructor;

        ModelInfo(Class<?> type) {
            this.type = type;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked with Realm's @Ignore annotation are still stored here, unlike
                    // in Realm, since only static and transient fields are skipped.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || byName.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments.", e);
            }
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
            }
            return field;
        }

        RealmModel newInstance() {
            try {
                return (RealmModel) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create a " + type.getName(), e);
            }
        }

        Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
