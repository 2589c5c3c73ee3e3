/*
 * A fold step that keeps the first thread context element it meets and returns null until one
 * appears.
 */
package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementFinder : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(old: Any?, element: CoroutineContext.Element): Any? {
        if (old != null) return old
        return element as? ThreadContextElement<*>
    }
}
