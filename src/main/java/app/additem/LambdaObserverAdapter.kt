/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hashing go by the wrapped function,
 * so two adapters built around the same lambda instance compare equal.
 */
package app.additem

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter
{
    override fun onChanged(value: T)
    {
        function.invoke(value)
    }

    override fun equals(obj: Any?): Boolean
    {
        // Only another Observer that is also a FunctionAdapter can be equal, and only when both
        // wrap the same function.
        if (obj is Observer<*> && obj is FunctionAdapter)
        {
            return function == obj.getFunctionDelegate()
        }

        return false
    }

    override fun hashCode(): Int
    {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
