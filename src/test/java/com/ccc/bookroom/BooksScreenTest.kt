/*
 * Drives BooksScreen under Robolectric with shelves built by startShelf. It covers section
 * grouping in a flexbox list, the empty state for books and articles, selection colours, opening a
 * downloaded book in CustomPdfActivity, deleting through DeleteBookDialog, retrying a failed
 * download and moving to AddBookScreen. The last test skips the screen and feeds BookListViewModel
 * from a PublishProcessor, to show that loading appears only on the first launch.
 */
package com.ccc.bookroom

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.model.Book
import app.book.model.Book.BookType
import app.book.model.Book.DownloadState
import app.bookroom.ui.BookListViewModel
import app.preferences.PreferencesImpl
import app.repository.BookRepository
import ccc.com.bookroom.ui.activity.AddBookScreen
import ccc.com.bookroom.ui.activity.BooksScreen
import ccc.com.bookroom.ui.activity.CustomPdfActivity
import com.google.android.flexbox.FlexboxLayoutManager
import dialog.DeleteBookDialog
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BooksScreenTest {

    /**
     * Rivers and Lakes share section 2 with orders 2 and 1, Stars is in section 1, and Tides is
     * the only article.
     */
    private val rivers = book("9780000000019", "Rivers", section = 2, order = 2)
    private val lakes = book("9780000000026", "Lakes", section = 2, order = 1)
    private val stars = book("9780000000033", "Stars", section = 1)
    private val tides = book("9780000000040", "Tides", section = 1, type = BookType.ARTICLE)

    private fun BooksScreen.click(id: Int) = findViewById<View>(id).performClick()

    private fun BooksScreen.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The background must be a ColorDrawable, or the cast throws ClassCastException.
     */
    private fun BooksScreen.color(id: Int) = (findViewById<View>(id).background as ColorDrawable).color

    /** The shown row of the book [title], or its control [id]. */
    private fun BooksScreen.row(title: String, id: Int? = null): View {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows currently attached to the RecyclerView are searched; rows without a title view
        // are skipped by ?., and first throws NoSuchElementException when no shown row has that
        // title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)?.text == title }
        return if (id == null) row else row.findViewById(id)
    }

    private fun BooksScreen.tapBook(title: String, id: Int? = null) = row(title, id).performClick()

    @Test
    fun shelfListsBooksOfTheTypeBySectionInFlexbox() {
        val screen = startShelf(rivers, lakes, stars, tides)
        settle { screen.rows().isNotEmpty() }
        // Sections come in ascending order and books by order inside each, so Lakes (order 1)
        // precedes Rivers (order 2); Tides is left out because it is an article.
        assertEquals(listOf("Section 1", "Stars", "Section 2", "Lakes", "Rivers"), screen.rows())
        assertTrue(screen.findViewById<RecyclerView>(R.id.recycler_view).layoutManager is FlexboxLayoutManager)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun emptyShelfShowsEmptyIconAndTextForBooksAndArticles() {
        val screen = startShelf(stars)
        settle { screen.rows().isNotEmpty() }
        screen.click(R.id.articles)
        // Stars is a book, so the articles tab has nothing to list.
        settle { screen.rows().isEmpty() }
        assertEquals(screen.getString(R.string.no_articles), screen.text(R.id.empty_text))
        assertEquals(R.drawable.no_articles, shadowOf(screen.findViewById<android.widget.ImageView>(R.id.empty_icon).drawable).createdFromResId)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty).visibility)
        screen.click(R.id.books)
        settle { screen.rows() == listOf("Section 1", "Stars") }
        // The empty text follows the selected type even while the list has rows.
        assertEquals(screen.getString(R.string.no_books), screen.text(R.id.empty_text))
    }

    @Test
    fun selectionRecoloursAndTapAsksToDelete() {
        val screen = startShelf(stars)
        settle { screen.rows().isNotEmpty() }
        assertEquals(screen.getColor(R.color.primary), screen.color(R.id.toolbar))
        assertEquals(screen.getColor(R.color.white), screen.color(R.id.select))
        screen.click(R.id.select)
        // Selection mode turns the toolbar from primary to white and the select button from white
        // to red.
        settle { screen.color(R.id.toolbar) == screen.getColor(R.color.white) }
        assertEquals(screen.getColor(R.color.red), screen.color(R.id.select))
        // In selection mode, a tap on a book asks to delete it rather than opening it.
        screen.tapBook("Stars")
        settle { screen.supportFragmentManager.fragments.any { it is DeleteBookDialog } }
    }

    @Test
    fun tapOpensADownloadedBookInTheReader() {
        val screen = startShelf(stars.copy(path = "/data/books/stars.pdf", sound = "http://127.0.0.1/s.wav"), lakes)
        // Four rows: two section headers and two books.
        settle { screen.rows().size == 4 }
        // Lakes has no path and tapping it starts nothing; Stars has one and opens the reader.
        screen.tapBook("Lakes")
        settle { true }
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.tapBook("Stars")
        settle { true }
        val intent: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(CustomPdfActivity::class.java.name, intent.component!!.className)
        // The stored path becomes a file URI, and the title and sound travel as extras.
        assertEquals("file:///data/books/stars.pdf", intent.dataString)
        assertEquals("Stars", intent.getStringExtra("book_title"))
        assertEquals("http://127.0.0.1/s.wav", intent.getStringExtra("sound_key"))
    }

    @Test
    fun deleteDialogConfirmRemovesTheBookAndCancelKeepsIt() {
        val screen = startShelf(stars, lakes)
        settle { screen.rows().size == 4 }
        screen.click(R.id.select)
        settle { screen.row("Lakes", R.id.delete).isShown }
        screen.tapBook("Lakes", R.id.delete)
        settle { screen.supportFragmentManager.fragments.isNotEmpty() }
        val cancel = screen.supportFragmentManager.fragments.single() as DeleteBookDialog
        (cancel.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        settle { screen.supportFragmentManager.fragments.isEmpty() }
        assertEquals(2, screen.bookRepository.stored().size)
        // Selection is still on, so tapping the Stars row itself also opens the delete dialog.
        screen.tapBook("Stars")
        settle { screen.supportFragmentManager.fragments.isNotEmpty() }
        val confirm = screen.supportFragmentManager.fragments.single() as DeleteBookDialog
        (confirm.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting Stars, the only book in section 1, also removes the Section 1 header.
        settle { screen.rows() == listOf("Section 2", "Lakes") && screen.supportFragmentManager.fragments.isEmpty() }
        assertEquals(listOf("Lakes"), screen.bookRepository.stored().map { it.title })
    }

    @Test
    fun retryDownloadsAFailedBookAgain() {
        val catalogue = Host.catalogue.url()
        // The failed book points at the catalogue's file, so a retry can succeed.
        val failed = stars.copy(state = DownloadState.ERROR, bookUrl = catalogue + "files/book.pdf")
        val screen = startShelf(failed)
        settle { screen.rows().isNotEmpty() }
        assertTrue(screen.row("Stars", R.id.retry).isShown)
        screen.tapBook("Stars", R.id.retry)
        settle { screen.bookRepository.stored().single().state == DownloadState.READY }
        // Once the book is READY, its retry control is hidden again.
        settle { !screen.row("Stars", R.id.retry).isShown }
    }

    @Test
    fun addOpensTheAddScreenAndLeavesSelection() {
        val screen = startShelf()
        screen.click(R.id.select)
        settle { screen.color(R.id.toolbar) == screen.getColor(R.color.white) }
        screen.click(R.id.add)
        // Tapping add also ends selection, so the toolbar goes back to primary.
        settle { screen.color(R.id.toolbar) == screen.getColor(R.color.primary) }
        assertEquals(AddBookScreen::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstLaunchShowsLoadingUntilTheFirstListArrives() {
        val stored = PublishProcessor.create<List<Book>>()
        // books emits only what the test pushes into stored, and every write returns
        // Completable.never(), so nothing else changes the state.
        val repository = object : BookRepository {
            override val books: Flowable<List<Book>> = stored
            override fun addBook(isbn: String) = Completable.never()
            override fun update(book: Book) = Completable.never()
            override fun saveBooks(books: List<Book>) = Completable.never()
            override fun delete(book: Book) = Completable.never()
        }
        val preferences = PreferencesImpl(RuntimeEnvironment.getApplication(), "bookroom.preferences")
        val first = BookListViewModel(repository, preferences)
        assertEquals(listOf(true, false), listOf(first.loading.value, first.empty.value))
        stored.onNext(emptyList())
        assertEquals(listOf(false, true), listOf(first.loading.value, first.empty.value))
        // A PublishProcessor does not replay, so next receives no list; it shares only the
        // repository and the preferences file with first, yet starts with loading already false.
        val next = BookListViewModel(repository, preferences)
        assertEquals(listOf(false, true), listOf(next.loading.value, next.empty.value))
    }
}
