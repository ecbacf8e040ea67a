/*
 * A text row, used as a section header, whose id and equality both come from its text.
 */
package app.bookroom.ui

class TextListItem(override val text: String) : TextItem {
    override val id: String get() = text

    override fun equals(other: Any?) = other is TextListItem && text == other.text

    override fun hashCode() = 31 * id.hashCode() + text.hashCode()
}
