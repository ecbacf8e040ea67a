/*
 * Checks how childContext builds a child's context from a scope's context plus an added one. A
 * default dispatcher is supplied only when neither context holds an interceptor, and scoped
 * elements are copied or merged rather than simply replaced. Tagged makes each outcome readable
 * from its tag, since every copy or merge rewrites the string.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ContextTest {

    /**
     * Carries no thread state (Unit), so only copyForChild and exchangeElement matter: a copy
     * appends " copied", and a merge joins this tag and the other's with +.
     */
    private class Tagged(val tag: String) : ScopedContextElement<Unit> {
        companion object Key : CoroutineContext.Key<Tagged>

        override val key get() = Key
        override fun updateThreadContext(context: CoroutineContext) {}
        override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) {}
        override fun copyForChild() = Tagged("$tag copied")
        override fun exchangeElement(element: CoroutineContext.Element) = Tagged("$tag+${(element as Tagged).tag}")
    }

    private fun scope(context: CoroutineContext) = CoroutineScope(context)

    @Test
    fun defaultDispatcherIsAddedOnlyWithoutAnInterceptor() {
        assertSame(Dispatchers.Default, scope(EmptyCoroutineContext).childContext(CoroutineName("a"))[ContinuationInterceptor])
        assertSame(Dispatchers.IO, scope(EmptyCoroutineContext).childContext(Dispatchers.IO)[ContinuationInterceptor])
        assertSame(Dispatchers.Unconfined, scope(Dispatchers.Unconfined).childContext(EmptyCoroutineContext)[ContinuationInterceptor])
    }

    @Test
    fun scopedElementsAreCopiedOrMerged() {
        assertEquals("parent copied", scope(Tagged("parent")).childContext(EmptyCoroutineContext)[Tagged]!!.tag)
        // Both contexts hold a Tagged, so the parent's element merges the added one: "parent" and
        // "child" give "parent+child", and the merged result gets no further copy.
        assertEquals("parent+child", scope(Tagged("parent")).childContext(Tagged("child"))[Tagged]!!.tag)
        assertEquals("child copied", scope(CoroutineName("a")).childContext(Tagged("child"))[Tagged]!!.tag)
        // without scoped elements the added context wins on a shared key
        assertEquals("b", scope(CoroutineName("a")).childContext(CoroutineName("b"))[CoroutineName]!!.name)
    }
}
