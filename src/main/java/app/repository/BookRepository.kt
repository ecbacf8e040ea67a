/*
 * An Rx facade over the stored books and the catalogue; each change is returned as a Completable.
 */
package app.repository

import app.book.model.Book
import io.reactivex.Completable
import io.reactivex.Flowable

interface BookRepository {
    /**
     * Every stored book, again after each change; emitted on the main thread.
     */
    val books: Flowable<List<Book>>

    /**
     * Looks the ISBN up in the catalogue and stores the book for download.
     */
    fun addBook(isbn: String): Completable

    fun update(book: Book): Completable

    fun saveBooks(books: List<Book>): Completable

    fun delete(book: Book): Completable
}
