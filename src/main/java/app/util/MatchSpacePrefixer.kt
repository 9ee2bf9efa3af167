/*
 * Singleton function that returns a regex match's text with one space placed in front.
 */
package app.util

class MatchSpacePrefixer private constructor() : Function1<MatchResult, String> {
    override fun invoke(result: MatchResult): String {
        return " " + result.value
    }

    companion object {
        val INSTANCE = MatchSpacePrefixer()
    }
}
