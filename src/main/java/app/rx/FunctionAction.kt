/*
 * Lets a Kotlin function be passed where RxJava expects an Action.
 */
package app.rx

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to RxJava's Action interface.
 */
internal class FunctionAction(private val function: () -> Unit) : Action {
  override fun run() {
    function.invoke()
  }
}
