package app.coroutine

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Frame of a dispatched coroutine; the caller walk in [findStackContextCaller] stops at it.
 */
internal interface DispatchedCoroutineFrame : CoroutineStackFrame
