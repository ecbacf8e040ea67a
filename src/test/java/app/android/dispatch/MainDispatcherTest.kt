/*
 * Checks that the main dispatcher queues a block instead of running it at once: the block records
 * its thread, stays unrun until Robolectric idles the main looper, and then runs on that looper's
 * thread.
 */
package app.android.dispatch

import android.app.Application
import android.os.Looper
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainDispatcherTest {

    @Test
    fun runsBlockOnMainLooperOnceIdled() {
        var ranOn: Thread? = null
        mainDispatcher!!.dispatchTask(EmptyCoroutineContext, Runnable { ranOn = Thread.currentThread() })
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }
}
