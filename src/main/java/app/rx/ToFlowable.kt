/*
 * Bridges an ObservableField to a Flowable of its values, keeping only the latest value when the
 * subscriber lags.
 */
package app.rx

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Emits the current value, then every change; null values are skipped. Cancelling removes the
 * change callback.
 */
fun <T : Any> ObservableField<T>.toFlowable(): Flowable<T> = Flowable.create({ emitter ->
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            get()?.let(emitter::onNext)
        }
    }
    // The callback is added before the current value is read, so no change in between is lost; at
    // worst a value arrives twice.
    addOnPropertyChangedCallback(callback)
    emitter.setCancellable { removeOnPropertyChangedCallback(callback) }
    get()?.let(emitter::onNext)
}, BackpressureStrategy.LATEST)
