/*
 * Dependency graph interface: four methods inject fields into the listed screens and helpers, and
 * the property exposes the BookDownloader.
 */
package app.di

import app.books.BookDownloader
import app.ui.BookEditor
import app.ui.BookListener
import ccc.com.bookroom.ui.activity.AddBookScreen
import ccc.com.bookroom.ui.activity.BooksScreen

interface AppComponent {
    fun injectBookListener(bookListener: BookListener)
    fun injectBookEditor(bookEditor: BookEditor)
    fun injectAddBookScreen(addBookScreen: AddBookScreen)
    fun injectBooksScreen(booksScreen: BooksScreen)

    val bookDownloader: BookDownloader
}
