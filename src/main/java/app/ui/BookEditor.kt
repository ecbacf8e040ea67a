package app.ui

import ccc.com.bookroom.ui.activity.AddBookScreen

/**
 * The add-book screen, under the name the component injects it by.
 */
typealias BookEditor = AddBookScreen
