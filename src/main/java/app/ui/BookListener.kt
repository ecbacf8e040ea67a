package app.ui

import ccc.com.bookroom.ui.activity.BooksScreen

/**
 * The shelf screen, under the name the component injects it by.
 */
typealias BookListener = BooksScreen
