/*
 * Joins the catalogue client and the DAO behind Rx types. Each DAO call is deferred in a
 * Completable and run on the given scheduler, while books is delivered on the main thread.
 */
package app.repository

import app.book.model.Book
import app.client.BookClient
import app.dao.BookDao
import app.error.InvalidCodeException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * In addBook, 9780306406157 passes the ISBN check because its weighted sum is
 * 9+21+8+0+3+0+6+12+0+18+1+15+7 = 100. A failed lookup, such as a 404, fails the Completable and
 * nothing is stored. The stored copy is always DOWNLOADING.
 */
class BookRepositoryImpl(
    private val bookDao: BookDao,
    private val bookClient: BookClient,
    private val scheduler: Scheduler
) : BookRepository {

    override val books: Flowable<List<Book>> =
        bookDao.books().subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())

    /**
     * A code that is not an ISBN-13 fails with InvalidCodeException before any lookup. The book
     * found is stored without a path, to be downloaded.
     */
    override fun addBook(isbn: String): Completable =
        Single.fromCallable { if (isIsbn13(isbn)) isbn else throw InvalidCodeException() }
            .flatMap { bookClient.book(it) }
            .flatMapCompletable { book ->
                Completable.fromAction { bookDao.insert(book.copy(path = null, state = Book.DownloadState.DOWNLOADING)) }
            }
            .subscribeOn(scheduler)

    /**
     * Nothing reaches the DAO until the Completable is subscribed; the write then runs on
     * scheduler.
     */
    override fun update(book: Book): Completable = Completable.fromAction { bookDao.update(book) }.subscribeOn(scheduler)

    override fun saveBooks(books: List<Book>): Completable = Completable.fromAction { bookDao.insertAll(books) }.subscribeOn(scheduler)

    override fun delete(book: Book): Completable = Completable.fromAction { bookDao.delete(book) }.subscribeOn(scheduler)

    /**
     * 13 digits whose weighted sum (1, 3, 1, 3, …) is a multiple of 10.
     */
    private fun isIsbn13(code: String): Boolean =
        code.length == 13 && code.all { it in '0'..'9' } &&
            code.mapIndexed { index, digit -> (digit - '0') * if (index % 2 == 0) 1 else 3 }.sum() % 10 == 0
}
