package app.util

import androidx.lifecycle.c0_2

class SingleEventObserver<T>(
    private val owner: SingleEventLiveData<T>,
    private val observer: c0_2<in T>
) : c0_2<T> {

    override fun d(value: T?) {
        // compareAndSet lets one wrapped observer take each value. Any later observer sees false
        // and is skipped.
        if (owner.pending.compareAndSet(true, false)) {
            observer.d(value)
        }
    }
}
