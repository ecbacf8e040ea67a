package app.bookroom.ui

import common.ListItem

/**
 * The highlight, clearFocus and select calls change the state that the is* getters report.
 */
interface DisplayItem : ListItem {
    val alpha: Float
    val imageUrl: String
    val title: String
    val width: Int
    val height: Int
    val isVisible: Boolean
    val isHighlighted: Boolean
    val isFocused: Boolean
    fun highlight()
    fun clearFocus()
    fun select()
}
