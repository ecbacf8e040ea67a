/*
 * Helpers that the screen tests share. They build books, store them through the shelf's own
 * repository before it starts, and wait with settle() for asynchronous results to reach the main
 * thread, failing after 10 s.
 */
package com.ccc.bookroom

import android.os.Looper
import app.book.model.Book
import app.book.model.Book.BookType
import app.book.model.Book.DownloadState
import app.repository.BookRepository
import ccc.com.bookroom.ui.activity.BooksScreen
import androidx.recyclerview.widget.RecyclerView
import app.bookroom.ui.DisplayItem
import app.bookroom.ui.TextItem
import presentation.BookListAdapter
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, on which the repository delivers and the bindings rebind, until
 * [condition] holds; the database and downloads work on threads of their own meanwhile.
 */
fun settle(condition: () -> Boolean) {
    // 10_000_000_000 ns is 10 s. Each round advances the looper 20 ms of its clock and sleeps 5 ms
    // of real time so background threads can progress.
    val end = System.nanoTime() + 10_000_000_000
    while (!condition()) {
        assertTrue("timed out", System.nanoTime() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

fun book(
    isbn: String, title: String, section: Int = 1, order: Int = 1, type: BookType = BookType.BOOK,
    state: DownloadState = DownloadState.READY, path: String? = null, sound: String? = null, url: String = "http://127.0.0.1:9/none.pdf"
) = Book(isbn, title, "Section $section", "http://127.0.0.1:9/cover.png", url, path, section, order, 120, 170, type, sound, state)

/** The stored books, as the repository delivers them on the main thread. */
fun BookRepository.stored(): List<Book> {
    var stored: List<Book>? = null
    // take(1) ends the subscription after the first list. That list arrives on the main thread, so
    // settle must idle the looper for it to come.
    books.take(1).subscribe { stored = it }
    settle { stored != null }
    return stored!!
}

/** What the shelf lists: section headers and book titles, in order. */
fun BooksScreen.rows(): List<String> =
    (findViewById<RecyclerView>(R.id.recycler_view).adapter as BookListAdapter).items.map { (it as? TextItem)?.text ?: (it as DisplayItem).title }

/** The shelf screen started as the launcher starts it, with [books] stored first. */
fun startShelf(vararg books: Book): BooksScreen {
    val controller = Robolectric.buildActivity(BooksScreen::class.java).create()
    // Books are saved after create() and before start(), and blockingAwait waits for the save, so
    // the shelf's first load already sees them.
    controller.get().bookRepository.saveBooks(books.toList()).blockingAwait()
    return controller.start().resume().visible().get()
}
