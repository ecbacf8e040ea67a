/*
 * Helpers for debug names: the runtime class's simple name, and the identity hash code in
 * hexadecimal.
 */
package app.coroutine

/**
 * Names used in the debug strings of dispatchers.
 */
internal object DebugStrings {
    fun classSimpleName(value: Any): String = value::class.java.simpleName

    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
