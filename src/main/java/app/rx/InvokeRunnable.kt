package app.rx

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to RxJava's Action interface.
 */
internal class InvokeRunnable(private val runnable: () -> Unit) : Action {
  override fun run() {
    runnable.invoke()
  }
}
