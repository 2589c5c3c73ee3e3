package stateflow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.internal.AbstractSharedFlow
import kotlinx.coroutines.flow.internal.NULL

/**
 * _state holds either a T or the NULL sentinel, so a null value is stored as NULL and _state
 * itself stays non-null for STATE_UPDATER. version is even while no update is running and odd
 * while collectors are being notified.
 */
@Suppress("UNCHECKED_CAST")
class StateFlowImpl<T>(
    initialState: Any // T | NULL
) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<T>, CancellableFlow<T> {
    @Volatile
    private var _state: Any? = initialState // T | NULL

    @JvmField
    var version = 0

    companion object {
        /**
         * The field name "_state" is looked up by reflection, so renaming the property breaks this
         * at runtime.
         */
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }

    public override var value: T
        get() = NULL.unbox(_state)
        set(value) { updateState(value ?: NULL) }

    private fun updateState(newState: Any) {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = _state
            if (oldState == newState) return // Don't do anything if value is not changing
            _state = newState
            curSequence = version // read current version under lock
            curSlots = slots
            if ((curSequence and 1) == 0) { // even version means quiescent state flow (no ongoing update)
                curSequence++ // make it odd
                version = curSequence
            } else {
                // update is already in process, notify it, and return
                version = curSequence + 2 // change version to notify, keep it odd
                return
            }
        }
        /*
           Fire value updates outside of the lock.
           Loop until no further update arrived while the collectors were being notified.
         */
        while (true) {
            // makePending runs outside the lock so that slow collectors never hold up writers.
            curSlots?.forEach {
                it?.makePending()
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (version == curSequence) { // nothing changed, we are done
                    version = curSequence + 1 // make version even again
                    return
                }
                // reread everything for the next loop under the lock
                curSequence = version
                curSlots = slots
            }
        }
    }

    public override suspend fun emit(value: T) {
        this.value = value
    }

    public override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val slot = allocateSlot()
        try {
            if (collector is SubscribedFlowCollector) collector.onSubscription()
            val collectorJob = currentCoroutineContext()[Job]
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                val newState = _state
                // always check for cancellation
                collectorJob?.ensureActive()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit(NULL.unbox(newState))
                    oldState = newState
                }
                // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot
                if (!slot.takePending()) { // try fast-path without suspending first
                    slot.awaitPending() // only suspend for new values when needed
                }
            }
        } finally {
            // collect never returns normally, so the slot is only released here, on cancellation
            // or failure.
            freeSlot(slot)
        }
    }

    override fun createSlot() = StateFlowSlot()

    // slot arrays are always created with two entries
    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)
}
