/*
 * Turns LiveData into a one-shot event: every setValue raises the pending flag, and the first
 * wrapped observer call clears it.
 */
package app.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MutableLiveData whose each value, null included, reaches one observer once, so an event does
 * not come again after a screen is recreated.
 */
class LiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With two observers, only the one LiveData calls first wins compareAndSet; the other's
        // call is dropped.
        super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
