/*
 * A fold step that calls updateThreadContext on each thread context element and stores the
 * returned value and the element at the shared ThreadState index.
 */
package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementCollector : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(old: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = (element as ThreadContextElement<Any?>).updateThreadContext(old.context)
            old.values[old.index] = value
            // The index advances only after both arrays are written, so values and elements stay
            // paired.
            old.elements[old.index++] = element as ThreadContextElement<Any?>
        }
        return old
    }
}
