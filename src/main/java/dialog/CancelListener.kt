/*
 * Implemented by a screen that ErrorDialog tells when it closes.
 */
package dialog

/**
 * Told when a dialog of its screen is closed.
 */
interface CancelListener {
    fun onCancel()
}
