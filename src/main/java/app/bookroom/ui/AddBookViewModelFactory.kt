/*
 * Creates AddBookViewModel around the given repository for a ViewModelProvider; a request for any
 * other class throws.
 */
package app.bookroom.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.BookRepository

class AddBookViewModelFactory(private val bookRepository: BookRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel::class.java, and the cast
        // holds in that case too.
        if (modelClass.isAssignableFrom(AddBookViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AddBookViewModel(bookRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
