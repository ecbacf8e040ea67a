/*
 * Base view model whose cleared signal is a PublishProcessor, which replays nothing: a
 * subscription begun after onCleared never receives it.
 */
package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.processors.PublishProcessor

abstract class BaseViewModel : ViewModel() {

    /**
     * Emits once, when the view model is cleared; subscriptions end with takeUntil(cleared).
     */
    protected val cleared: PublishProcessor<Unit> = PublishProcessor.create()

    override fun onCleared() {
        cleared.onNext(Unit)
    }
}
