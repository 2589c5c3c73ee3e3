// Stand-in for Cloud Firestore's Query: the documents of a collection of the in-memory
// FirebaseFirestore stand-in whose fields equal the given values.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    final Map<String, Object> equalTo;

    Query(FirebaseFirestore firestore, String path, Map<String, Object> equalTo) {
        this.firestore = firestore;
        this.path = path;
        this.equalTo = equalTo;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> filters = new LinkedHashMap<>(equalTo);
        filters.put(field, value);
        return new Query(firestore, path, filters);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> matching = new ArrayList<>();
        for (DocumentSnapshot document : firestore.readCollection(path)) {
            boolean matches = true;
            for (Map.Entry<String, Object> filter : equalTo.entrySet()) {
                // A missing field reads as null, so a null filter matches it, unlike Firestore,
                // where only fields set to null match.
                if (!Objects.equals(document.get(filter.getKey()), filter.getValue())) matches = false;
            }
            if (matches) matching.add(document);
        }
        return new QuerySnapshot(matching);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(() -> listener.onEvent(snapshot(), null));
    }
}
