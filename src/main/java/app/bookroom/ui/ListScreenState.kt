/*
 * Both switches default to doing nothing, so implementers override only what they use.
 */
package app.bookroom.ui

interface ListScreenState {
    fun showArticles() {}
    fun showBooks() {}
}
