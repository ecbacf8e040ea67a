/*
 * Context element, found under its companion key, whose handler receives a coroutine context and a
 * thrown exception.
 */
package app.coroutine

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {

    public companion object Key : CoroutineContext.Key<ExceptionHandler>

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)
}
