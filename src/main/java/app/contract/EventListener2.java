/*
 * Declares the callbacks a listener receives as keyed events are added, updated, removed or
 * flushed, as requests are queued and as configuration changes, plus start and stop hooks and an
 * elapsed-time query.
 */
package app.contract;

import androidx.appcompat.widget.l_2;

import app.model.DocumentKeys;

public interface EventListener2 {

    void onStart();

    void onStop();

    long getElapsedTime();

    void onEventAdded(DocumentKeys eventKeys);

    void onRequestQueued(QueueItem request);

    void onEventUpdated(DocumentKeys eventKeys);

    void onEventRemoved(DocumentKeys eventKey);

    void onEventFlushed(DocumentKeys eventKey);

    void onConfigChanged(l_2 change);
}
