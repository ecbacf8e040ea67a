/*
 * Backs the book dialog. Confirming starts the repository delete for the given book and sets
 * finished at once, without waiting on the delete's result. Dismissing only sets finished.
 */
package app.bookroom.ui

import common.BaseDialogViewModel
import io.reactivex.rxkotlin.subscribeBy
import app.event.LiveEvent
import app.book.model.Book
import app.repository.BookRepository

class BookDetailViewModel(private val bookRepository: BookRepository, private val book: Book) : BaseDialogViewModel(), BookDetailActions {

    override val finished by lazy { LiveEvent<Void>() }

    override fun confirmDelete() {
        bookRepository.delete(book).subscribeBy()
        finished.value = null
    }

    override fun onDismiss() {
        finished.value = null
    }
}
