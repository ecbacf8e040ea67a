package app.book.model

import java.io.Serializable

/**
 * A book or article of the shelf. Properties follow the columns of the `books` table in order
 * (label, image and url are stored as sectionLabel, coverUrl and bookUrl); path is set once the
 * PDF is downloaded.
 */
data class Book(
    val isbn: String,
    val title: String,
    val sectionLabel: String,
    val coverUrl: String,
    val bookUrl: String,
    val path: String?,
    val section: Int,
    val order: Int,
    val width: Int,
    val height: Int,
    val type: BookType,
    val sound: String?,
    val state: DownloadState
) : Serializable {

    /**
     * Stored and sent as the ordinal.
     */
    enum class BookType { BOOK, ARTICLE }

    /**
     * Stored and sent as the ordinal.
     */
    enum class DownloadState { DOWNLOADING, READY, ERROR }
}
