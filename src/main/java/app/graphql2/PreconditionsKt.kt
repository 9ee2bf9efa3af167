/*
 * Throws NullPointerException carrying the message when value is null, else returns quietly.
 */
package app.graphql2

fun checkNotNull(value: Any?, errorMessage: String) {
    if (value == null) {
        throw NullPointerException(errorMessage)
    }
}
