package app.bookroom.ui

import androidx.lifecycle.LiveData

interface ListScreenState {
    val firstVisible: LiveData<Int>
    val first: LiveData<Boolean>
    val emptyMessage: LiveData<Int>
    /**
     * In BookListViewModel these also switch which book type is listed.
     */
    fun showEmptyArticles()
    fun showEmptyBooks()
}
