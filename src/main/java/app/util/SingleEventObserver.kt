/*
 * Forwards a value only if it atomically claims the owner's pending flag, so later observers skip
 * it.
 */
package app.util

import androidx.lifecycle.Observer

class SingleEventObserver<T>(
    private val owner: SingleEventLiveData<T>,
    private val observer: Observer<in T>
) : Observer<T> {

    override fun onChanged(value: T) {
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
