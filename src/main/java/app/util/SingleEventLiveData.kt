/*
 * Delivers each set value to one observer call. setValue raises a shared pending flag, and every
 * observer added through observe is wrapped in SingleEventObserver, which claims that flag before
 * forwarding.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only warns: the extra observer is still registered, and whichever wrapped observer runs
        // first after setValue takes the value.
        if (hasActiveObservers()) {
            Logger2.warn(
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(owner, SingleEventObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // Marked pending before super.setValue dispatches, so the wrapped observers see the value as
        // unconsumed.
        pending.set(true)
        super.setValue(value)
    }
}
