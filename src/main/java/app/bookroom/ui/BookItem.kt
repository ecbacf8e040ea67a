package app.bookroom.ui

import app.book.model.Book
import app.book.model.Book.DownloadState as BookState

/**
 * Display values are read from book on every access, not copied.
 */
class BookItem(
    private val book: Book,
    private val selectable: Boolean,
    private val onClick: (Book) -> Unit,
    private val onDelete: (Book) -> Unit,
    private val onRetry: (Book) -> Unit
) : DisplayItem {
    override val id: String
        get() = book.isbn
    override val title: String
        get() = book.title
    override val imageUrl: String
        get() = book.coverUrl
    /**
     * Deletable items are the selectable ones whose book is not downloading.
     */
    override val isDownloading: Boolean
        get() = book.state == BookState.DOWNLOADING
    /**
     * Deletable items are drawn at 30% opacity.
     */
    override val alpha: Float
        get() = if (isDeletable) 0.3F else 1F
    override val width: Int
        get() = book.width
    override val height: Int
        get() = book.height
    override val isFailed: Boolean
        get() = book.state == BookState.ERROR
    override val isDeletable: Boolean
        get() = selectable && !isDownloading

    override fun click() {
        onClick(book)
    }

    override fun delete() {
        onDelete(book)
    }

    override fun retry() {
        onRetry(book)
    }

    // Callbacks are ignored: items are equal when they show the same book the same way
    override fun equals(other: Any?): Boolean =
        other is BookItem && book == other.book && selectable == other.selectable

    /**
     * Uses the same two fields as equals, so equal items hash equally.
     */
    override fun hashCode(): Int = 31 * book.hashCode() + selectable.hashCode()
}
