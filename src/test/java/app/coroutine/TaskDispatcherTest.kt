/*
 * Exercises TaskDispatcher through a small subclass that forwards each block to an executor and
 * counts the forwards. Coroutines are started with startCoroutine using the dispatcher as their
 * whole context, so every start and resumption passes through its interceptor. The tests check
 * which thread resumes, how many dispatches happen, and that a withParallelism view caps how many
 * blocks run at once, also when the base needs no dispatch.
 */
package app.coroutine

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskDispatcherTest {

    /**
     * dispatch fixes what requiresDispatch answers for every context; dispatched is atomic because
     * executor threads increment it.
     */
    private class ExecutorDispatcher(private val executor: Executor, private val dispatch: Boolean = true) : TaskDispatcher() {
        val dispatched = AtomicInteger()

        override fun requiresDispatch(context: CoroutineContext) = dispatch

        override fun dispatchTask(context: CoroutineContext, block: Runnable) {
            dispatched.incrementAndGet()
            executor.execute(block)
        }
    }

    /** Starts a coroutine on [dispatcher] that suspends, is resumed from another thread, and reports its thread. */
    private fun threadAfterResume(dispatcher: TaskDispatcher): String {
        // Completed from the completion continuation; get waits at most 5 seconds, so a coroutine
        // that never finishes fails the test with a timeout instead of hanging it.
        val result = CompletableFuture<String>()
        suspend {
            // resumed once the coroutine has surely suspended
            suspendCoroutine<Unit> { continuation -> thread(name = "resumer") { Thread.sleep(100); continuation.resume(Unit) } }
            Thread.currentThread().name
        }.startCoroutine(Continuation(dispatcher) { result.complete(it.getOrThrow()) })
        return result.get(5, SECONDS)
    }

    @Test
    fun coroutineResumesThroughDispatchTask() {
        val dispatcher = ExecutorDispatcher(Executors.newSingleThreadExecutor { Thread(it, "task") })
        assertEquals("task", threadAfterResume(dispatcher))
        assertEquals(2, dispatcher.dispatched.get()) // the start and the resumption
    }

    @Test
    fun coroutineResumesDirectlyWhenNoDispatchIsRequired() {
        val dispatcher = ExecutorDispatcher(Executors.newSingleThreadExecutor(), dispatch = false)
        // With no dispatch required, the start runs on the calling thread and the resumption on
        // the thread that resumed it, so dispatchTask is never called.
        assertEquals("resumer", threadAfterResume(dispatcher))
        assertEquals(0, dispatcher.dispatched.get())
    }

    @Test
    fun withParallelismNeverRunsMoreBlocksAtOnce() {
        val dispatcher = ExecutorDispatcher(Executors.newFixedThreadPool(4))
        val limited = dispatcher.withParallelism(2)
        val running = AtomicInteger()
        val peak = AtomicInteger()
        val done = CountDownLatch(20)
        repeat(20) {
            limited.dispatchTask(EmptyCoroutineContext, Runnable {
                // running counts the blocks inside this section, and peak keeps the highest count
                // seen; the 5 ms sleep keeps blocks overlapping long enough for a missing limit to
                // show.
                peak.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                Thread.sleep(5)
                running.decrementAndGet()
                done.countDown()
            })
        }
        assertTrue(done.await(5, SECONDS))
        // With 4 pool threads and a limit of 2, a peak of 3 or 4 would mean the limit leaked.
        assertTrue(peak.get() in 1..2)
        assertThrows(IllegalArgumentException::class.java) { dispatcher.withParallelism(0) }
    }

    @Test
    fun withParallelismHoldsOverABaseThatNeedsNoDispatch() {
        val limited = ExecutorDispatcher(Executors.newFixedThreadPool(4), dispatch = false).withParallelism(1)
        val running = AtomicInteger()
        val peak = AtomicInteger()
        val resume = CountDownLatch(1)
        val done = CountDownLatch(4)
        repeat(4) {
            suspend {
                suspendCoroutine<Unit> { continuation -> thread { resume.await(); continuation.resume(Unit) } }
                peak.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                Thread.sleep(20)
                running.decrementAndGet()
            }.startCoroutine(Continuation(limited) { done.countDown() })
        }
        resume.countDown() // the four resume together, each from its own thread
        assertTrue(done.await(5, SECONDS))
        // The base would let each resumption continue on its own resumer thread, so a peak of 1
        // shows that the limit of 1 still serialises them.
        assertEquals(1, peak.get())
    }
}
