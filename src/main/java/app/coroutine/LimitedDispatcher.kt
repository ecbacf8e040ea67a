/*
 * Caps how many blocks run at once on an underlying dispatcher. Each worker is one task on that
 * dispatcher, and it runs queued blocks until the queue is empty.
 */
package app.coroutine

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * Runs the blocks dispatched to it on [dispatcher], never more than [parallelism] at once.
 */
internal class LimitedDispatcher(
    private val dispatcher: TaskDispatcher,
    private val parallelism: Int,
) : TaskDispatcher() {

    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val workers = AtomicInteger()

    override fun dispatchTask(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        startWorker(context)
    }

    // A worker takes a slot, drains the queue, then gives the slot back; a block queued while it
    // gave the slot back starts a new worker.
    private fun startWorker(context: CoroutineContext) {
        while (true) {
            val running = workers.get()
            // With parallelism 2 and two workers running, a third dispatch only queues its block,
            // and a running worker picks it up.
            if (running >= parallelism) return
            if (workers.compareAndSet(running, running + 1)) break
        }
        dispatcher.dispatchTask(context, Runnable {
            try {
                // A block that throws ends this worker, but the finally block still frees its
                // slot.
                while (true) (queue.poll() ?: break).run()
            } finally {
                workers.decrementAndGet()
                if (queue.isNotEmpty()) startWorker(context)
            }
        })
    }
}

/**
 * A parallelism of zero or less fails with IllegalArgumentException.
 */
internal fun Int.checkParallelism() = require(this >= 1) { "Expected positive parallelism level, but got $this" }
