package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Restores the thread context elements to the state saved by [updateThreadContext].
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // No thread elements were updated, so there is nothing to restore.
    if (oldState === noThreadElements) return

    if (oldState is ThreadState) {
        // Restores run in reverse update order, so the last element changed is undone first.
        oldState.elements.indices.reversed().forEach {
            oldState.elements[it]!!.restoreThreadContext(context, oldState.values[it])
        }
    } else {
        // Only a single element was updated; find it via fold
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, findOne) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

/**
 * Updates all the thread context elements in the thread that is running coroutine,
 *
 * @return Helper object for the corresponding [restoreThreadContext] call
 * @see restoreThreadContext
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any {
    // A non-null oldState is a count or a single element that was already computed, so the fold is
    // skipped. Otherwise count ends as 0, the one element, or an Int of at least 2.
    val count = oldState ?: context.fold(0, countAll)!!
    if (count === 0) return noThreadElements
    // Two or more elements: each is updated and recorded in a ThreadState.
    if (count is Int) return context.fold(ThreadState(context, count), collectState)
    @Suppress("UNCHECKED_CAST")
    return (count as ThreadContextElement<Any?>).updateThreadContext(context)
}

private val noThreadElements = Symbol("NO_THREAD_ELEMENTS", 0)

private val countAll = ElementCounter

private val findOne = ElementFinder

private val collectState = ElementCollector
