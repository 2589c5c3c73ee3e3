/*
 * Stand-in for Realm Java's io.realm.RealmQuery, evaluated over the rows of the in-memory store.
 * Conditions are combined from left to right: AND unless or() comes between two conditions.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object row);
    }

    private final RealmStore store;
    private final RealmStore.ModelInfo info;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Boolean> joinedByOr = new ArrayList<>();
    private boolean nextIsOr;

    RealmQuery(RealmStore store, Class<E> clazz) {
        store.checkSchema(clazz);
        this.store = store;
        this.info = RealmStore.info(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return addIn(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return addIn(fieldName, values);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        final FieldPath path = new FieldPath(fieldName);
        return add(row -> {
            for (Object actual : path.valuesOf(row)) {
                // Values of any field type match by their string form here, while Realm accepts
                // contains only on string fields and throws for other types.
                if (actual != null && value != null && actual.toString().contains(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> and() {
        nextIsOr = false;
        return this;
    }

    public RealmQuery<E> or() {
        nextIsOr = true;
        return this;
    }

    /**
     * findAll and findFirst don't check that the Realm is still open, unlike Realm, which throws
     * IllegalStateException on a closed instance.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> matched = new ArrayList<>();
        for (RealmModel row : store.rows(info.type)) {
            if (matches(row)) {
                matched.add((E) row);
            }
        }
        // The results are a fixed list, while Realm's RealmResults update themselves as the stored
        // data changes.
        return new RealmResults<>(store, matched);
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        for (RealmModel row : store.rows(info.type)) {
            if (matches(row)) {
                return (E) row;
            }
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        final FieldPath path = new FieldPath(fieldName);
        return add(row -> {
            List<Object> actual = path.valuesOf(row);
            if (actual.isEmpty()) {
                return value == null;
            }
            for (Object candidate : actual) {
                if (valuesEqual(candidate, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * An empty values array matches no row here, while Realm throws IllegalArgumentException for
     * it.
     */
    private RealmQuery<E> addIn(String fieldName, Object[] values) {
        final FieldPath path = new FieldPath(fieldName);
        return add(row -> {
            for (Object actual : path.valuesOf(row)) {
                for (Object value : values) {
                    if (valuesEqual(actual, value)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private RealmQuery<E> add(Condition condition) {
        joinedByOr.add(nextIsOr);
        conditions.add(condition);
        nextIsOr = false;
        return this;
    }

    private boolean matches(Object row) {
        boolean result = true;
        for (int i = 0; i < conditions.size(); i++) {
            boolean value = conditions.get(i).test(row);
            result = i == 0 ? value : (joinedByOr.get(i) ? result || value : result && value);
        }
        return result;
    }

    /**
     * A field name, or a path through links such as "masterCustomAttribute.id". A path through a
     * list ("protocols.protocol") gives the values of every element.
     */
    private final class FieldPath {
        private final String[] names;

        FieldPath(String fieldName) {
            names = fieldName.split("\\.");
            RealmStore.ModelInfo current = info;
            for (int i = 0; i < names.length; i++) {
                Field field = current.field(names[i]);
                if (i < names.length - 1) {
                    Class<?> type = field.getType();
                    if (List.class.isAssignableFrom(type)) {
                        type = (Class<?>) ((java.lang.reflect.ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    }
                    current = RealmStore.info(type);
                }
            }
        }

        List<Object> valuesOf(Object row) {
            List<Object> values = new ArrayList<>();
            collect(row, 0, values);
            return values;
        }

        private void collect(Object value, int index, List<Object> values) {
            if (index == names.length) {
                values.add(value);
                return;
            }
            if (value == null) {
                return;
            }
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    collect(element, index, values);
                }
                return;
            }
            RealmStore.ModelInfo current = RealmStore.info(value.getClass());
            collect(current.get(current.field(names[index]), value), index + 1, values);
        }
    }

    /** Equality as Realm compares column values: numbers by value, whatever their boxed type. */
    static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }
}
