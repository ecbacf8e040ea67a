/*
 * create builds a list view model from the stored repository and preferences when the requested
 * class is assignable from it, so asking for ViewModel itself also matches. Any other class throws
 * IllegalArgumentException.
 */
package app.bookroom.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preferences.Preferences
import app.repository.BookRepository

class BookListViewModelFactory(
    private val bookRepository: BookRepository,
    private val preferences: Preferences
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BookListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BookListViewModel(bookRepository, preferences) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
