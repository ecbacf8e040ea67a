/*
 * A list item whose only content is a line of text.
 */
package app.bookroom.ui

import common.ListItem

interface TextItem : ListItem {
    val text: String
}
