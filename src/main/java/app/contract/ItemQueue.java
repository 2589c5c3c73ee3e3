/*
 * Declares a queue of QueueItem objects built from an ItemSpec. Items are enqueued or removed one
 * at a time, and sets of DocumentKeys are placed at an index or drawn out in batches of a given
 * size, alongside a stored QueueConfig.
 */
package app.contract;

import app.collection.DocumentKeySet;
import app.model.DocumentKeys;
import app.model.QueueConfig;
import app.query.ItemSpec;

public interface ItemQueue {

    QueueItem create(ItemSpec spec);

    void enqueue(QueueItem item);

    void insertAt(DocumentKeySet<DocumentKeys> set, int index);

    int size();

    void removeItem(QueueItem item);

    void addBatch(DocumentKeySet<DocumentKeys> set, int index);

    DocumentKeySet<DocumentKeys> getBatch(int batchSize);

    void setConfig(QueueConfig config);

    QueueConfig getConfig();
}
