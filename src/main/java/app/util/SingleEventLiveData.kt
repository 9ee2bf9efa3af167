package app.util

import androidx.lifecycle.b0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.t_2
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : b0_2<T>() {

    val pending = AtomicBoolean(false)

    override fun e(owner: t_2, observer: c0_2<in T>) {
        // Registration is still allowed, but the shared pending flag hands each value to one
        // observer only.
        if (c > 0) {
            Logger2.warn(
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.e(owner, SingleEventObserver(this, observer))
    }

    override fun k(value: T?) {
        // Marked pending before super.k dispatches, so the wrapped observers see the value as
        // unconsumed.
        pending.set(true)
        super.k(value)
    }
}
