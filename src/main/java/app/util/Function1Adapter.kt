/*
 * Wraps a nullable Any-to-Any lambda as a class that forwards every call.
 */
package app.util

class Function1Adapter(private val function: (Any?) -> Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return function.invoke(input)
    }
}
