package app.coroutine

/**
 * The object a [ContextHolder] wraps.
 */
internal class ContextDelegate
