package app.bookroom.ui

import common.ListItem

/**
 * The highlight, clearFocus and select calls change the state that the is* getters report.
 */
interface DisplayItem : ListItem {
    fun getAlpha(): Float
    fun getSubtitle(): String
    fun getTitle(): String
    fun getWidth(): Int
    fun getHeight(): Int
    fun isVisible(): Boolean
    fun isHighlighted(): Boolean
    fun isFocused(): Boolean
    fun highlight()
    fun clearFocus()
    fun select()
}
