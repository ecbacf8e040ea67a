/*
 * Adapts a Kotlin lambda into an RxJava Consumer, passing each accepted value straight through.
 */
package app.rx

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
  override fun accept(t: Any) {
    function.invoke(t)
  }
}
