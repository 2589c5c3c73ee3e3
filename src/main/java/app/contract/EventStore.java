/*
 * Declares a store of EventEntry records addressed by DocumentKeys. Listeners register with it,
 * and entries are saved in bulk or updated under a QueueConfig. Lookups go by a single key, by
 * query parameters with a mode, or by collection name with a mode and an integer limit.
 */
package app.contract;

import app.model.DocumentKeys;
import app.model.EventEntry;
import app.model.QueryOptions;
import app.model.QueryParams;
import app.model.QueueConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface EventStore {
    void register(EventListener listener);

    HashMap toMap(Iterable record);

    void saveAll(ArrayList events);

    void update(EventEntry entry, QueueConfig config);

    EventEntry find(DocumentKeys key);

    HashMap load(QueryParams params, QueryOptions.Mode mode);

    Map<DocumentKeys, EventEntry> fetch(String collection, QueryOptions.Mode mode, int limit);
}
