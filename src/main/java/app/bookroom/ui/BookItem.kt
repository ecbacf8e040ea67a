package app.bookroom.ui

import app.book.model.Book
import app.book.model.Book.DownloadState as BookState

/**
 * Display values are read from book on every access, not copied.
 */
class BookItem(
    private val book: Book,
    private val selectable: Boolean,
    private val clickStub: (Book) -> Unit,
    private val removeStub: (Book) -> Unit,
    private val retryStub: (Book) -> Unit
) : DisplayItem {
    override val id: String
        get() = book.isbn
    override val title: String
        get() = book.title
    override val imageUrl: String
        get() = book.coverUrl
    /**
     * Highlighted items are the selectable ones whose book is not downloading.
     */
    override val isFocused: Boolean
        get() = book.state == BookState.DOWNLOADING
    /**
     * Highlighted items are drawn at 30% opacity.
     */
    override val alpha: Float
        get() = if (isHighlighted) 0.3F else 1F
    override val width: Int
        get() = book.width
    override val height: Int
        get() = book.height
    override val isVisible: Boolean
        get() = book.state == BookState.ERROR
    override val isHighlighted: Boolean
        get() = selectable && !isFocused

    override fun clearFocus() {
        clickStub(book)
    }

    override fun select() {
        removeStub(book)
    }

    override fun highlight() {
        retryStub(book)
    }

    // Callbacks are ignored: items are equal when they show the same book the same way
    override fun equals(other: Any?): Boolean =
        other is BookItem && book == other.book && selectable == other.selectable

    /**
     * Uses the same two fields as equals, so equal items hash equally.
     */
    override fun hashCode(): Int = 31 * book.hashCode() + selectable.hashCode()

    companion object
}
