/*
 * Builds an AudioPlayerViewModel from an audio URL and a book title for a ViewModelProvider; any
 * other class throws.
 */
package app.bookroom.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AudioPlayerViewModelFactory(private val songUrl: String, private val bookTitle: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype such as ViewModel, which the cast still satisfies.
        if (modelClass.isAssignableFrom(AudioPlayerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AudioPlayerViewModel(songUrl, bookTitle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
