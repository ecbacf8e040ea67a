/*
 * Abstract continuation interceptor whose subclasses run blocks through dispatchTask; every
 * continuation it intercepts is wrapped in a DispatchedContinuation bound to this dispatcher, and
 * release unwraps it again.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base dispatcher that intercepts continuations.
 */
internal abstract class TaskDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The cast assumes the continuation came from interceptContinuation above; any other type
        // throws ClassCastException.
        val dispatched = continuation as DispatchedContinuation<*>
        dispatched.release()
    }

    override fun toString(): String = "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}"

    open fun requiresDispatch(context: CoroutineContext): Boolean = true

    /**
     * Runs checkParallelism on the count, then wraps this dispatcher in a LimitedDispatcher with
     * that parallelism.
     */
    open fun withParallelism(parallelism: Int): TaskDispatcher {
        parallelism.checkParallelism()
        return LimitedDispatcher(this, parallelism)
    }

    abstract fun dispatchTask(context: CoroutineContext, block: Runnable)

    /**
     * Polymorphic key: looking up TaskDispatcher in a context returns the ContinuationInterceptor
     * only when it is a TaskDispatcher, else null.
     */
    @OptIn(ExperimentalStdlibApi::class)
    public companion object Key :
        AbstractCoroutineContextKey<ContinuationInterceptor, TaskDispatcher>(
            ContinuationInterceptor,
            { it as? TaskDispatcher }
        )
}
