/*
 * Declares a book dialog's delete confirmation, dismissal and finished signal.
 */
package app.bookroom.ui

import androidx.lifecycle.LiveData

interface BookDetailActions {
    val finished: LiveData<Void>

    fun confirmDelete()
    fun onDismiss()
}
