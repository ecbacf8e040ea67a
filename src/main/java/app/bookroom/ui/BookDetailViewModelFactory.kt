/*
 * create returns a detail view model built from the stored book and repository when the requested
 * class is assignable from it, so asking for ViewModel itself also matches. Any other class throws
 * IllegalArgumentException.
 */
package app.bookroom.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.Book
import app.repository.BookRepository

class BookDetailViewModelFactory(
    private val bookRepository: BookRepository,
    private val book: Book
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BookDetailViewModel(bookRepository, book) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
