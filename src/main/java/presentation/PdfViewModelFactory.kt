/*
 * Builds a PdfViewModelImpl from the book's optional sound key and title for ViewModelProvider.
 */
package presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PdfViewModelFactory(private val soundKey: String?, private val bookTitle: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts PdfViewModelImpl or any supertype of it; any other class gets
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(PdfViewModelImpl::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PdfViewModelImpl(soundKey, bookTitle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
