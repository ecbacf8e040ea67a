/*
 * Wraps a continuation so that it resumes where the dispatcher wants. The result is either
 * captured in a Runnable handed to dispatchTask, or passed straight on when no dispatch is needed.
 * The context is always the wrapped continuation's own.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that resumes through [dispatcher] when it asks for a dispatch of the context,
 * and directly otherwise.
 */
internal class DispatchedContinuation<T>(
    val dispatcher: TaskDispatcher,
    val continuation: Continuation<T>,
) : Continuation<T> {

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        if (dispatcher.requiresDispatch(context)) {
            dispatcher.dispatchTask(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }

    /**
     * Releases this continuation; it holds nothing that needs freeing.
     */
    fun release() {}
}
