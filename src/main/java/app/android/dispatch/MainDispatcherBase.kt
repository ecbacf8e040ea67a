/*
 * Sealed common base for main-thread dispatchers that also support delays.
 */
package app.android.dispatch

import app.coroutine.Delay
import app.coroutine.MainCoroutineDispatcher

internal sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay
