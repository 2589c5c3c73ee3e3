/*
 * Turns a Firestore query snapshot into model Error objects and saves them all through the
 * repository in one saveErrors call.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.valtavo.core.data.error.ErrorRepository;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.firebase.firestore.QuerySnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class ErrorCollector extends kotlin.jvm.internal.Lambda<Unit> implements Function1<Object, Unit> {
    public final ErrorRepository errorRepository;

    public ErrorCollector(ErrorRepository repository) {
        super(1);
        this.errorRepository = repository;
    }

    @Override
    public final Unit invoke(Object object) {
        QuerySnapshot snapshot = (QuerySnapshot) object;

        ArrayList<com.valtavo.core.model.Error> list = new ArrayList<>();
        // A null snapshot yields an empty list, and null elements are dropped, so three documents
        // of which one maps to null give a list of two.
        if (snapshot != null) {
            for (com.valtavo.core.model.Error error : snapshot.toObjects(com.valtavo.core.model.Error.class)) {
                if (error != null) list.add(error);
            }
        }
        // Nothing is saved when the list is empty.
        if (!list.isEmpty()) {
            this.errorRepository.saveErrors(list);
            return Unit.INSTANCE;
        }

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
