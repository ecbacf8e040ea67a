/*
 * Asks before deleting a book and hands both answers to a BookDetailViewModel, closing once that
 * view model's finished event arrives. The book comes from the arguments bundle that newInstance
 * sets. The view model is first used in onCreateDialog and is built from that book and the host
 * BooksScreen's repository.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.book.model.Book
import app.bookroom.ui.BookDetailViewModel
import app.bookroom.ui.BookDetailViewModelFactory
import ccc.com.bookroom.ui.activity.BooksScreen
import com.ccc.bookroom.R

/**
 * Asks whether to delete the book; it closes once BookDetailViewModel finishes. The repository
 * is the one injected into the shelf screen that shows it.
 */
class DeleteBookDialog : DialogFragment() {

    /**
     * Needs the arguments from newInstance and a BooksScreen host, or the casts throw. The view
     * model is scoped to this fragment, so a re-created dialog gets the same one back.
     */
    private val viewModel: BookDetailViewModel by lazy {
        val book = requireArguments().getSerializable(BOOK) as Book
        val factory = BookDetailViewModelFactory((requireActivity() as BooksScreen).bookRepository, book)
        ViewModelProvider(this, factory)[BookDetailViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel.finished.observe(this) { _: Void? -> dismiss() }
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_book)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.confirmDelete() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> viewModel.onDismiss() }
            .create()
    }

    /**
     * A back press or an outside tap reaches the view model as onDismiss, just like the cancel
     * button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onDismiss()
    }

    companion object {
        private const val BOOK = "book"

        fun newInstance(book: Book) = DeleteBookDialog().apply { arguments = bundleOf(BOOK to book) }
    }
}
