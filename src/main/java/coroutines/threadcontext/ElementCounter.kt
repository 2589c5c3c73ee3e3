/*
 * Folding from 0, this returns 0 for no thread context elements, the element itself for one, and
 * the count for two or more.
 */
package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(old: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return old
        val count = old as? Int ?: 1
        return if (count == 0) element else count + 1
    }
}
