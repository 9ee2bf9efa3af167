/*
 * Three outcomes of parsing a URI: unrecognised, no code, or code.
 */
package authcallback

sealed class UriParseResult {
    data object UnrecognisedUri: UriParseResult()
    data object CodeNotFound: UriParseResult()
    data class CodeParsed(val code: String): UriParseResult()
}
