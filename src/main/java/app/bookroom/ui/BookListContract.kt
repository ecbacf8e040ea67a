/*
 * Holds what the book list screen observes: colors, the selection and loading flags, items, the
 * empty-state icon and text, and one-off actions with an optional argument.
 */
package app.bookroom.ui

import androidx.lifecycle.LiveData
import common.ListItem

interface BookListContract : ListScreenState {
    val toolbarColor: LiveData<Int>
    val badgeColor: LiveData<Int>
    val selecting: LiveData<Boolean>
    val action: LiveData<Pair<BookAction, Any?>>
    val items: LiveData<List<ListItem>>
    val loading: LiveData<Boolean>
    val emptyIcon: LiveData<Int>
    val emptyText: LiveData<Int>
    val empty: LiveData<Boolean>

    fun onAddClick()
    fun toggleSelection()
}
