package textsearch

/**
 * Sequence of the ranges of [input] that lie between the matches reported by [finder],
 * starting the search at [start] and producing at most [limit] ranges when [limit] is positive.
 */
private class MatchSequence(
  private val input: CharSequence,
  private val start: Int,
  private val limit: Int,
  private val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
  /**
   * A new iterator per call lets the sequence be traversed more than once.
   */
  override fun iterator(): Iterator<IntRange> = MatchIterator()

  private inner class MatchIterator : Iterator<IntRange> {
    // -1 = compute next
    // 0 = done
    // 1 = have next
    var state = -1

    // The next value in the sequence if state == 1 (the final next value to return)
    var nextRange: IntRange? = null

    // -1 = no more ranges
    var nextSearchPos: Int = start.coerceIn(0, input.length)

    // Start of the range being built
    var matchStart = nextSearchPos

    // Number of returned items
    var matchCount = 0

    /** Determines the next [IntRange] of the next-search-position or null if no more matches */
    fun computeNext() {
      // Local copy of the field; updates go through this.nextSearchPos.
      val nextSearchPos = this.nextSearchPos

      if (nextSearchPos < 0) {
        state = 0
        nextRange = null
      } else {
        // With limit 2, "a,b,c" split on "," yields "a" and then "b,c"; the last range takes the
        // rest.
        if ((limit > 0 && ++matchCount >= limit) || nextSearchPos > input.length) {
          // If matchStart is past the end, this range is empty, so a trailing separator yields an
          // empty last range.
          nextRange = matchStart..input.lastIndex
          this.nextSearchPos = -1
        } else {
          val pair = finder(input, nextSearchPos)
          if (pair == null) {
            nextRange = matchStart..input.lastIndex
            this.nextSearchPos = -1
          } else {
            val (index, length) = pair
            nextRange = matchStart until index
            matchStart = index + length
            // An empty match moves the search one step ahead so it cannot stall at the same index.
            this.nextSearchPos = matchStart + (if (length == 0) 1 else 0)
          }
        }
        state = 1
      }
    }

    /** Computes the next range if needed and tells whether one is available */
    override fun hasNext(): Boolean {
      if (state == -1) {
        computeNext()
      }
      return state == 1
    }

    /** Returns the next IntRange */
    override fun next(): IntRange {
      if (state == -1) {
        computeNext()
      }
      if (state == 0) {
        throw NoSuchElementException()
      }
      val answer = nextRange as IntRange

      nextRange = null
      // Resetting state makes the next hasNext() or next() compute a fresh range.
      state = -1
      return answer
    }
  }
}
