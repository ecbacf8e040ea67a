/*
 * The storage contract for the shelf's books, keyed by isbn: books streams the whole table, while
 * insert, update and delete each change one book.
 */
package app.dao

import app.book.model.Book
import io.reactivex.Flowable

interface BookDao {
    /**
     * Emits every stored book now and again after each change of the table.
     */
    fun books(): Flowable<List<Book>>

    /**
     * Throws SQLiteConstraintException when a book with the same isbn is stored.
     */
    fun insert(book: Book)

    fun update(book: Book)

    /**
     * Replaces the stored books of the same isbn.
     */
    fun insertAll(books: List<Book>)

    fun delete(book: Book)
}
