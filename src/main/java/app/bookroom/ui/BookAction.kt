/*
 * Names three actions on a book: open, add and delete.
 */
package app.bookroom.ui

enum class BookAction {
    OPEN, ADD, DELETE
}
