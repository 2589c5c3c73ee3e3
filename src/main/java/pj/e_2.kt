/*
 * Copies a collection into an array by walking its iterator instead of trusting the reported size,
 * so the result holds exactly the elements the iterator produced. a returns an untyped array, or
 * the shared empty array a for an empty collection. b fills the caller's array when it is large
 * enough, or else a new array of the same element type.
 */
@file:JvmName("e_2")

package pj

import java.util.Arrays

@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    var r: Array<Any?> = a
    var i = 0
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            r = arrayOfNulls(size)
            while (true) {
                r[i++] = it.next()
                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    // If the iterator outlasts the reported size, the array grows by about half: i
                    // = 4 gives (4*3+1) ushr 1 = 6. A result not above i is clamped to 2147483645,
                    // and OutOfMemoryError is thrown once i reaches that cap.
                    val newSize = (i * 3 + 1 ushr 1).let { if (it <= i) { (2147483645).also { if (i >= 2147483645) throw OutOfMemoryError() } } else it }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // Fewer elements arrived than reported, so trim to the count read.
                    r = Arrays.copyOf(r, i)
                    break
                }
            }
        }
    }
    return r
}

@Suppress("UNCHECKED_CAST")
fun <T> b(collection: Collection<*>, os: Array<T>): Array<T> {
    val size = collection.size
    var r = os
    var i = 0
    if (size == 0) {
        if (os.size > 0) {
            // An empty collection still writes null into slot 0 of the caller's array, matching
            // the end marker below.
            r[0] = null as T
        }
    } else {
        val it = collection.iterator()
        if (it.hasNext()) {
            r = if (size <= os.size) {
                os
            } else {
                (java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<T>)
            }
            while (true) {
                r[i++] = it.next() as T
                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    val newSize = (i * 3 + 1 ushr 1).let { if (it <= i) { (2147483645).also { if (i >= 2147483645) throw OutOfMemoryError() } } else it }
                    r = Arrays.copyOf(r, newSize)
                } else if (!it.hasNext()) {
                    // The caller's array keeps its length, with null just after the last element,
                    // while an array allocated here is trimmed instead.
                    if (r === os) {
                        r[i] = null as T
                    } else {
                        r = Arrays.copyOf(r, i)
                    }
                    break
                }
            }
        } else if (os.size > 0) {
            os[0] = null as T
        }
    }
    return r
}
