/*
 * Stores Book objects in the books table through Room's raw SQLite access, mapping each property
 * to a column by hand. Every write goes through write, which runs its statement on the writable
 * database inside one transaction. books is a Flowable that queries the whole table on
 * subscription and again whenever the invalidation tracker reports a change to it. Under
 * backpressure it keeps only the newest list.
 */
package app.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import app.book.model.Book
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * BookDao over the `books` table of [database]; writes run in its transactions, so its
 * InvalidationTracker tells [books] observers of each change.
 */
class BookDao_Impl(private val database: RoomDatabase) : BookDao {

    override fun books(): Flowable<List<Book>> = Flowable.create({ emitter ->
        val observer = object : InvalidationTracker.Observer(TABLE) {
            override fun onInvalidated(tables: Set<String>) {
                // The whole table is queried again on each notification, so subscribers always get
                // a full list, never a difference.
                emitter.onNext(queryAll())
            }
        }
        // The observer is registered before the first query, so a change landing between the two
        // is still reported; cancelling unregisters it.
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(queryAll())
    }, BackpressureStrategy.LATEST)

    override fun insert(book: Book) = write { insert(TABLE, SQLiteDatabase.CONFLICT_ABORT, values(book)) }

    override fun update(book: Book) = write { update(TABLE, SQLiteDatabase.CONFLICT_ABORT, values(book), "isbn = ?", arrayOf(book.isbn)) }

    /**
     * All rows commit in one transaction: if any insert throws, none of them is kept.
     */
    override fun insertAll(books: List<Book>) = write { books.forEach { insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(it)) } }

    override fun delete(book: Book) = write { delete(TABLE, "isbn = ?", arrayOf(book.isbn)) }

    private fun write(statement: androidx.sqlite.db.SupportSQLiteDatabase.() -> Unit) {
        database.runInTransaction { database.openHelper.writableDatabase.statement() }
    }

    private fun queryAll(): List<Book> = database.query("SELECT * FROM `books`", null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) book(cursor) else null }.toList()
    }

    private fun book(cursor: Cursor) = with(cursor) {
        fun text(column: String) = getString(getColumnIndexOrThrow(column))
        fun number(column: String) = getInt(getColumnIndexOrThrow(column))
        // Type and state are stored ordinals: a stored type of 1 gives ARTICLE, and a number
        // outside the enum throws ArrayIndexOutOfBoundsException.
        Book(
            text("isbn"), text("title"), text("label"), text("image"), text("url"), text("path"),
            number("section"), number("order"), number("width"), number("height"),
            Book.BookType.values()[number("type")], text("sound"), Book.DownloadState.values()[number("state")]
        )
    }

    private fun values(book: Book) = ContentValues().apply {
        put("isbn", book.isbn)
        put("title", book.title)
        put("label", book.sectionLabel)
        put("image", book.coverUrl)
        put("url", book.bookUrl)
        put("path", book.path)
        put("section", book.section)
        // Backticks let the SQL keyword order serve as a column name in the generated statement;
        // the cursor reads the column back under the plain name order.
        put("`order`", book.order)
        put("width", book.width)
        put("height", book.height)
        put("type", book.type.ordinal)
        put("sound", book.sound)
        put("state", book.state.ordinal)
    }

    companion object {
        private const val TABLE = "books"

        /**
         * The DAO converts its enums itself, so it needs no type converters.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
