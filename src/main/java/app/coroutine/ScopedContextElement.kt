package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Context element that is copied or merged when coroutine contexts are combined.
 */
internal interface ScopedContextElement<S> : ThreadContextElement<S> {

    /**
     * Merges this element with [element] of the same key from the added context.
     */
    fun exchangeElement(element: CoroutineContext.Element): CoroutineContext

    /**
     * Returns a copy of this element for a child context.
     */
    fun copyForChild(): ScopedContextElement<S>
}
