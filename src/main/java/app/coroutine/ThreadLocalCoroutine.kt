/*
 * restore is given the resumed context and a snapshot of any type, possibly null.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Coroutine frame that saves thread-local context to restore it when resumed.
 */
internal interface ThreadLocalCoroutine<T> : CoroutineStackFrame {
    fun restore(context: CoroutineContext, stackSnapshot: Any?)
}
