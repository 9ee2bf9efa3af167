/*
 * Holds a shared default index of zero as a compile-time constant.
 */
package app.graphql2

interface ResponseConstants {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
