/*
 * Runs coroutine blocks on a Handler's thread: each dispatched block is posted to that Handler's
 * message queue.
 */
package app.android.dispatch

import android.os.Handler
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that posts each block to [handler].
 */
internal class HandlerContext(private val handler: Handler) : MainDispatcherBase() {
    override fun dispatchTask(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
