package app.coroutine

/**
 * Base of the dispatchers that run blocks on the main thread.
 */
internal abstract class MainCoroutineDispatcher : TaskDispatcher()
