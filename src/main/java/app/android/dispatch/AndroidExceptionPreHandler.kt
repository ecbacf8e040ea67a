/*
 * Forwards coroutine exceptions, on API 26 and 27 only, to the uncaught exception pre-handler from
 * a public static Thread method found by reflection. The lookup result is cached in a volatile
 * field.
 */
package app.android.dispatch

import android.os.Build
import app.coroutine.ExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

internal class AndroidExceptionPreHandler :
    AbstractCoroutineContextElement(ExceptionHandler),
    ExceptionHandler {

    /**
     * Holds this object until the lookup runs, so a cached null (method missing) differs from not
     * yet looked up.
     */
    @Volatile
    private var _preHandler: Any? = this // uninitialized marker

    private fun findPreHandler(): Method? {
        val cur = _preHandler
        if (cur !== this) return cur as Method? // already initialized
        return try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
            }
        } catch (e: Throwable) {
            null
        }.also { _preHandler = it }
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) return // only handled on API 26-27
        // Returns quietly when no such method exists.
        val preHandler = findPreHandler() ?: return
        (preHandler.invoke(null) as? Thread.UncaughtExceptionHandler)
            ?.uncaughtException(Thread.currentThread(), exception)
    }
}
