package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.valtavo.core.data.error.ErrorRepository;

import java.util.ArrayList;
import java.util.Iterator;

public final class ErrorCollector extends pj.m_2 implements oj.l_2 {
    public final ErrorRepository errorRepository;

    public ErrorCollector(ErrorRepository repository) {
        super(1);
        this.errorRepository = repository;
    }

    @Override
    public final Object invoke(Object object) {
        cb.q_2 snapshot = (cb.q_2) object;

        ArrayList<com.valtavo.core.model.Error> list = new ArrayList<>();
        // A null snapshot leaves the list empty, so nothing is saved.
        if (snapshot != null) {
            eb.i0_2 view = snapshot.b;

            Iterator<hb.g_2> iterator = view.b.b.iterator();
            ArrayList docs = new ArrayList(view.b.a.size());
            ua.e_2.a_2 keyIterator;

            keyIterator = (ua.e_2.a_2) iterator;
            while (keyIterator.a.hasNext()) {
                hb.g_2 element = (hb.g_2) keyIterator.next();
                FirebaseFirestore firestore = snapshot.c;
                boolean hasPendingWrites = view.e;
                hb.i key = element.getKey();
                boolean fromCache = view.f.a.a(key);
                cb.p_2 document = new cb.p_2(firestore, element.getKey(), element, hasPendingWrites, fromCache);
                docs.add(document);
            }
            for (cb.e_2 obj : (ArrayList<cb.e_2>) docs) {
                com.valtavo.core.model.Error error = (com.valtavo.core.model.Error) obj.b(com.valtavo.core.model.Error.class);
                // Documents whose conversion yields null are skipped instead of ending the batch.
                if (error != null) list.add(error);
            }
        }

        // saveErrors is called only with a non-empty list; both paths return the same unit value.
        if (!list.isEmpty()) {
            this.errorRepository.saveErrors(list);
            return bj.n_2.a;
        }

        bj.n_2 unit = bj.n_2.a;
        return unit;
    }
}
