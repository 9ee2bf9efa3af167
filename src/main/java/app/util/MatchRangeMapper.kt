/*
 * Singleton function that turns a regex match into the index range it covered in the input.
 */
package app.util

class MatchRangeMapper private constructor() : Function1<MatchResult, IntRange> {
    override fun invoke(result: MatchResult): IntRange {
        return result.range
    }

    companion object {
        val INSTANCE = MatchRangeMapper()
    }
}
