/*
 * Combines the repository's books with a selection flag and the shown book type, and republishes
 * the result as LiveData for the list screen. Each combined emission groups books by section,
 * keeps those of the current type, and refreshes the items, the empty and loading flags, and the
 * colors. toggleSelection, showBooks and showArticles feed the two processors, and item callbacks
 * send one-off actions.
 */
package app.bookroom.ui

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.ccc.bookroom.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.ListItem
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import app.base.BaseViewModel
import app.event.LiveEvent
import app.book.model.Book
import app.preferences.Preferences
import app.repository.BookRepository

/**
 * The Disposables from subscribeBy are not stored; the list subscription ends through
 * takeUntil(cleared).
 */
@SuppressLint("CheckResult")
class BookListViewModel(
    bookRepository: BookRepository,
    preferences: Preferences
) : BaseViewModel(), BookListContract {

    override val action by lazy { LiveEvent<Pair<BookAction, Any?>>() }
    override val items by lazy { MutableLiveData<List<ListItem>>() }
    override val toolbarColor by lazy { MutableLiveData<Int>() }
    override val badgeColor by lazy { MutableLiveData<Int>() }
    override val emptyIcon by lazy { MutableLiveData<Int>() }
    override val emptyText by lazy { MutableLiveData<Int>() }
    override val selecting by lazy { MutableLiveData<Boolean>() }
    override val empty by lazy { MutableLiveData<Boolean>() }
    override val loading by lazy { MutableLiveData<Boolean>() }

    private val selectionSubject: PublishProcessor<Boolean> = PublishProcessor.create()
    private val typeSubject: PublishProcessor<Book.BookType> = PublishProcessor.create()
    /**
     * Mirrors the last value pushed to selectionSubject, so openCallback and onAddClick can read
     * it synchronously.
     */
    private var selectionMode = false

    /**
     * In selection mode a tap asks for deletion; otherwise only books with a path are opened, and
     * the rest are ignored. deleteCallback is read only when the lambda runs, after construction,
     * so its later declaration is already set by then.
     */
    private val openCallback: (Book) -> Unit = {
        when {
            selectionMode -> deleteCallback(it)
            it.path != null -> action.value = Pair(BookAction.OPEN, it)
            else -> Unit
        }
    }

    private val deleteCallback: (Book) -> Unit = {
        action.value = Pair(BookAction.DELETE, it)
    }

    /**
     * Saves a copy of the book with the downloading state; failures are only recorded in
     * Crashlytics.
     */
    private val downloadCallback: (Book) -> Unit = {
        bookRepository.update(it.copy(state = Book.DownloadState.DOWNLOADING)).subscribeBy(onError = { error -> FirebaseCrashlytics.getInstance().recordException(error) })
    }

    init {
        toolbarColor.postValue(R.color.primary)
        badgeColor.postValue(R.color.white)
        selecting.value = false

        // combineLatest emits only once all three sources have emitted, then again on every change
        // of any of them.
        Flowables.combineLatest(
            bookRepository.books.map { list -> list.groupBy(Book::section) },
            selectionSubject,
            typeSubject
        )
            .takeUntil(cleared)
            .subscribeBy(onNext = { (sections, selectable, type) ->
                val newItems = mutableListOf<ListItem>()
                sections.toSortedMap().forEach { (_, books) ->
                    val sectionItems = mutableListOf<ListItem>()
                    // Sections with no book of the current type add nothing, not even a header.
                    // For example, a section with two books and one article under type BOOK yields
                    // a header plus two items sorted by order.
                    books.filter { book -> type == book.type }.takeIf { it.isNotEmpty() }?.also { typed ->
                        sectionItems.add(TextListItem(typed.first().sectionLabel))
                        sectionItems.addAll(typed.sortedBy { it.order }.map { book ->
                            BookItem(book, selectable, openCallback, deleteCallback, downloadCallback)
                        })
                    }
                    newItems.addAll(sectionItems)
                }
                items.value = newItems
                empty.value = newItems.isEmpty()
                loading.value = false
                toolbarColor.value = when (selectable) {
                    true -> R.color.white
                    else -> R.color.primary
                }
                badgeColor.value = when (selectable) {
                    true -> R.color.red
                    else -> R.color.white
                }
            })

        // PublishProcessor does not replay, so these first values must come after the subscription
        // above, or combineLatest would never emit.
        selectionSubject.onNext(selectionMode)
        showBooks()

        // On the first launch show the loading state instead of the empty one
        if (preferences.getBoolean("first", true)) {
            // Has to run after showBooks, which sets empty to true. The next list emission
            // sets loading back to false.
            empty.value = false
            loading.value = true
            // Clearing the flag limits this loading state to the first launch.
            preferences.putBoolean("first", false)
        }
    }

    override fun toggleSelection() {
        selectionMode = !selectionMode
        selecting.value = selectionMode
        selectionSubject.onNext(selectionMode)
    }

    override fun onAddClick() {
        action.value = Pair(BookAction.ADD, null)
        // Adding also leaves selection mode, after the ADD action is sent.
        if (selectionMode) toggleSelection()
    }

    override fun showArticles() {
        super.showArticles()
        emptyIcon.value = R.drawable.no_articles
        emptyText.value = R.string.no_articles
        loading.value = false
        empty.value = true
        typeSubject.onNext(Book.BookType.ARTICLE)
    }

    override fun showBooks() {
        super.showBooks()
        emptyIcon.value = R.drawable.no_books
        emptyText.value = R.string.no_books
        loading.value = false
        empty.value = true
        typeSubject.onNext(Book.BookType.BOOK)
    }
}
