package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

public fun describeContext(context: CoroutineContext): String? {
    return null
}

/**
 * The fold visits every element, and once the result is true it stays true.
 */
private fun hasScopedElements(context: CoroutineContext): Boolean =
    context.fold(false) { result, element -> result || element is ScopedContextElement<*> }

/**
 * Combines [scoped] with [context], copying or merging [ScopedContextElement]s.
 */
private fun combineContexts(
    scoped: CoroutineContext,
    context: CoroutineContext,
    isChild: Boolean,
): CoroutineContext {
    val scopedElement = hasScopedElements(scoped)
    val contextElement = hasScopedElements(context)

    return when {
        // With no scoped elements on either side, plain plus is used, and context wins on
        // duplicate keys.
        !scopedElement && !contextElement -> scoped + context
        else -> {
            // Holds the elements of context not yet merged. Each merged key is removed so it is
            // not added a second time.
            var leftoverContext: CoroutineContext = context
            val foldedContext =
                scoped.fold<CoroutineContext>(initial = EmptyCoroutineContext) { acc, element ->
                    if (element !is ScopedContextElement<*>) {
                        return@fold acc + element
                    }
                    val newElement = leftoverContext[element.key]
                    when {
                        // A scoped element with no counterpart in context is copied for a child
                        // and kept as is otherwise.
                        newElement == null -> when {
                            isChild -> acc + element.copyForChild()
                            else -> acc + element
                        }
                        else -> {
                            // Removing the key before merging keeps the matched element out of the
                            // final append.
                            leftoverContext = leftoverContext.minusKey(element.key)
                            acc + element.exchangeElement(newElement)
                        }
                    }
                }

            // Leftover elements of context are appended last, so they override same-key non-scoped
            // elements from scoped.
            foldedContext + when {
                // Scoped elements found only in context are copied through copyForChild, even when
                // isChild is false.
                contextElement -> leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
                    if (element is ScopedContextElement<*>) acc + element.copyForChild() else acc + element
                }
                else -> leftoverContext
            }
        }
    }
}

/**
 * Combines the scope's context with [context] and adds [Dispatchers.Default]
 * when the result has no continuation interceptor.
 */
public fun CoroutineScope.childContext(
    context: CoroutineContext,
): CoroutineContext {
    val contextCopy = combineContexts(coroutineContext, context, isChild = true)

    // Dispatchers.Default is added only when no interceptor is present, so an explicit dispatcher
    // from either context is kept.
    if (
        contextCopy !== Dispatchers.Default
        && contextCopy[ContinuationInterceptor] == null
    ) {
        return contextCopy + Dispatchers.Default
    }
    return contextCopy
}

/**
 * Walks up the caller frames to the nearest [ThreadLocalCoroutine]; returns null when
 * a [DispatchedCoroutineFrame] or the end of the chain comes first.
 */
internal fun CoroutineStackFrame.findStackContextCaller(): ThreadLocalCoroutine<*>? {
    var caller = this

    // Stops at a DispatchedCoroutineFrame. The starting frame itself is never returned, even if
    // it is a ThreadLocalCoroutine.
    while (caller !is DispatchedCoroutineFrame) {
        caller = caller.callerFrame ?: return null
        if (caller is ThreadLocalCoroutine<*>) return caller
    }
    return null
}

/**
 * Finds the [ThreadLocalCoroutine] of [stackCallback] when [value] contains [ContextMarker]
 * and passes [value] and [stackSnapshot] to it.
 */
internal fun prepareStackContextForResumption(
    stackCallback: Continuation<*>,
    value: CoroutineContext,
    stackSnapshot: Any?
): ThreadLocalCoroutine<*>? {
    if (stackCallback !is CoroutineStackFrame) return null

    // Contexts without ContextMarker return null before any frame walk.
    if (value[ContextMarker] == null) return null

    val stackContextCaller = stackCallback.findStackContextCaller()
    // restore runs only when a caller is found. The result is returned either way, null included.
    stackContextCaller?.restore(value, stackSnapshot)

    return stackContextCaller
}
