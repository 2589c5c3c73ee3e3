package com.lorrovia.sdk.android.common

/**
 * Builds a regular expression that matches exactly the decimal numbers of a range, for example
 * "1000" to "2000" for a port range.
 */
object NumericRangeRegexGenerator {

    /**
     * An alternation of digit patterns covering low..high (both included, in either order).
     */
    @JvmStatic
    fun rangeRegex(low: String, high: String): String {
        var from = low.trim().toLong()
        var to = high.trim().toLong()
        if (from > to) {
            val swap = from
            from = to
            to = swap
        }
        val patterns = ArrayList<String>()
        var start = from
        while (start <= to) {
            // Widen the block [start, start + 10^k - 1] as long as it is aligned, fits and keeps the
            // number of digits.
            var step = 1L
            while (start % (step * 10) == 0L && start + step * 10 - 1 <= to &&
                (start + step * 10 - 1).toString().length == start.toString().length
            ) {
                step *= 10
            }
            val end = start + step - 1
            patterns.add(blockPattern(start.toString(), end.toString()))
            start = end + 1
        }
        return "^(" + patterns.joinToString("|") + ")$"
    }

    /**
     * start and end have the same length and differ only in a trailing run of 0s against 9s, after
     * at most one differing digit.
     */
    private fun blockPattern(start: String, end: String): String {
        val sb = StringBuilder()
        for (i in start.indices) {
            val a = start[i]
            val b = end[i]
            when {
                a == b -> sb.append(a)
                a == '0' && b == '9' -> sb.append("\\d")
                else -> sb.append('[').append(a).append('-').append(b).append(']')
            }
        }
        return sb.toString()
    }
}
