/*
 * Main list screen. It injects the repository and preferences, binds BookListViewModel, and shows
 * the books in a RecyclerView laid out with flexbox. It reacts to the view model's action events,
 * each a pair of a BookAction and a payload. OPEN launches CustomPdfActivity with a PDF
 * configuration and the book's sound and title as extras. ADD starts AddBookScreen, and DELETE
 * shows DeleteBookDialog for the book.
 */
package ccc.com.bookroom.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ccc.com.bookroom.BooksApplication
import com.ccc.bookroom.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pspdfkit.ui.PdfActivityIntentBuilder
import configuration.PageFitMode
import configuration.PageLayoutMode
import configuration.PageScrollDirection
import configuration.PdfActivityConfiguration
import configuration.ThemeMode
import features.ShareFeatures
import databinding.BooksBinding
import dialog.DeleteBookDialog
import java.io.File
import javax.inject.Inject
import app.book.model.Book
import app.preferences.Preferences
import presentation.BookListAdapter
import app.repository.BookRepository
import app.bookroom.ui.BookAction
import app.bookroom.ui.BookListViewModel
import app.bookroom.ui.BookListViewModelFactory

class BooksScreen : AppCompatActivity() {

    @Inject
    lateinit var bookRepository : BookRepository

    @Inject
    lateinit var preferences: Preferences

    /**
     * Lazy and dependent on both injected fields, so it is first read only after injection in
     * onCreate, when it is bound to the layout.
     */
    private val viewModel: BookListViewModel by lazy {
        val factory = BookListViewModelFactory(bookRepository, preferences)
        val provider = ViewModelProvider(this, factory)
        provider[BookListViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Here injection follows super.onCreate; this works because nothing reads the view model
        // until after injection.
        super.onCreate(savedInstanceState)

        (applicationContext as BooksApplication).applicationComponent.injectBooksScreen(this)

        val binding: BooksBinding = DataBindingUtil.setContentView(this, R.layout.books)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val recyclerView = binding.recyclerView
        val layoutManager = FlexboxLayoutManager(this)

        // Items wrap into rows that start at the leading edge, and each item is aligned to the
        // bottom of its row.
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_END

        recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = BookListAdapter(this);

        viewModel.action.observe(this, { action ->
            when (action!!.first) {
                BookAction.OPEN -> {
                    // OPEN and DELETE carry the Book as the second element; the cast throws
                    // ClassCastException for any other payload.
                    val book = action.second as Book

                    // Configures horizontal paging, pages fitted to the screen, automatic layout,
                    // the default theme, the book title as the title, and no share features.
                    val configuration = PdfActivityConfiguration.Builder(applicationContext)
                        .scrollDirection(PageScrollDirection.HORIZONTAL)
                        .A()
                        .c()
                        .d()
                        .f()
                        .g()
                        .e()
                        .i()
                        .j()
                        .m()
                        .k()
                        .h()
                        .l()
                        .n()
                        .r()
                        .p()
                        .s()
                        .q()
                        .themeMode(ThemeMode.DEFAULT)
                        .title(book.title)
                        .fitMode(PageFitMode.FIT_TO_SCREEN)
                        .layoutMode(PageLayoutMode.AUTO)
                        .enabledShareFeatures(ShareFeatures.none())
                        .B(false)
                        .v(true)
                        .build()

                    // book.path must be non-null or !! throws; it becomes a file URI.
                    // CustomPdfActivity reads both extras back: sound_key may be null, but
                    // book_title must be present.
                    startActivity(
                        PdfActivityIntentBuilder.fromUri(this, Uri.fromFile(File(book.path!!)))
                            .configuration(configuration)
                            .activityClass(CustomPdfActivity::class.java)
                            .build()
                            .putExtra("sound_key", book.sound)
                            .putExtra("book_title", book.title)
                    )
                }

                // ADD ignores the payload.
                BookAction.ADD -> startActivity(Intent(this, AddBookScreen::class.java))

                BookAction.DELETE -> {
                    val book = action.second as Book
                    DeleteBookDialog.newInstance(book).show(supportFragmentManager, null)
                }
            }
        })
    }
}
