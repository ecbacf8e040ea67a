/*
 * Context element that holds one mutable flag and is found in a context under its own companion
 * key.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class CoroutineMarker : AbstractCoroutineContextElement(CoroutineMarker) {

    @JvmField
    var flagged = false

    companion object Key : CoroutineContext.Key<CoroutineMarker>
}
