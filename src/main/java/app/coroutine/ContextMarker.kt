package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Marker element that is its own key. Its presence in a context enables the
 * stack frame lookup in [prepareStackContextForResumption].
 */
internal object ContextMarker : CoroutineContext.Element, CoroutineContext.Key<ContextMarker> {
    /**
     * Returning itself as key lets value[ContextMarker] find this object directly.
     */
    override val key get() = this
}
