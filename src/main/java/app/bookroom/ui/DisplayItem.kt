package app.bookroom.ui

import common.ListItem

/**
 * The click, delete and retry calls hand the book to the screen's callbacks; the is* getters read its state.
 */
interface DisplayItem : ListItem {
    val alpha: Float
    val imageUrl: String
    val title: String
    val width: Int
    val height: Int
    val isFailed: Boolean
    val isDeletable: Boolean
    val isDownloading: Boolean
    fun retry()
    fun click()
    fun delete()
}
