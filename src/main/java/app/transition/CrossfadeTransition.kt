/*
 * Implements w3.c_2 by crossfading from the target's current drawable to the result's drawable
 * through an m3.a_2, suspending until that drawable reports completion. Results whose c.c is
 * MEMORY_CACHE, and targets whose view is not visible, skip the animation and are handed to the
 * target directly. If the wait is cancelled or throws, the crossfade is stopped before the
 * exception propagates. Instances compare and hash by duration alone.
 */
package app.transition

import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CrossfadeTransition @JvmOverloads constructor(
    val durationMillis: Int = 100
) : w3.c_2 {

    init {
        // A value such as 0 makes construction throw IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: w3.d_2, result: s3.j_2) {
        if (result is s3.m_2 && result.c.c === l3.b_2.MEMORY_CACHE) {
            target.onSuccess(result.a)
            return
        }
        // 0 is View.VISIBLE, so INVISIBLE and GONE views take this branch.
        if (target.a().visibility != 0) {
            if (result is s3.m_2) {
                target.onSuccess(result.a)
                return
            } else if (result is s3.f_2) {
                target.onError(result.a())
                return
            } else {
                // A result that is neither s3.m_2 nor s3.f_2 is dropped without calling the
                // target.
                return
            }
        }
        // Declared outside the lambda so the catch block can stop the animation.
        var crossfadeDrawable: m3.a_2? = null
        try {
            suspendCancellableCoroutine(fun(continuation: CancellableContinuation<Unit>) {
                val startDrawable = target.g()
                val endDrawable = result.a()
                // Views that are not an ImageView fall back to FILL.
                val scale: t3.g_2 = (target.a() as? ImageView)?.let { x3.a_2.c(it) } ?: t3.g_2.FILL
                val drawable = m3.a_2(
                    startDrawable,
                    endDrawable,
                    scale,
                    durationMillis,
                    result !is s3.m_2 || !result.c.d,
                    b
                )
                crossfadeDrawable = drawable
                // Resumes the coroutine once the crossfade has finished.
                val completionListener = object : n2.b_2() {
                    override fun a() {
                        // The listener removes itself before resuming, so the drawable no longer
                        // holds it once the crossfade has ended.
                        drawable.C.remove(this)
                        continuation.resume(Unit)
                    }
                }
                drawable.C.add(completionListener)
                if (result is s3.m_2) {
                    target.onSuccess(drawable)
                } else if (result is s3.f_2) {
                    target.onError(drawable)
                }
            })
        } catch (e: Throwable) {
            crossfadeDrawable?.stop()
            throw e
        }
    }

    /**
     * Passed as the last m3.a_2 argument on every transition.
     */
    val b = false

    /**
     * Two instances with durationMillis 100 are equal and both hash to 100.
     */
    override fun equals(other: Any?): Boolean = this === other ||
            other is CrossfadeTransition &&
            durationMillis == other.durationMillis

    override fun hashCode(): Int = durationMillis

    override fun toString(): String = "CrossfadeTransition(durationMillis=$durationMillis)"
}
