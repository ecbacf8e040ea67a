/*
 * Shows the message passed to newInstance, with a single OK button that closes the dialog.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Shows an error message; when it is closed its screen, if a CancelListener, is told.
 */
class ErrorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    /**
     * onDismiss runs for OK, back and outside taps alike, so the host hears onCancel however the
     * dialog closes. A host that is not a CancelListener, or a fragment with no activity, is not
     * told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? CancelListener)?.onCancel()
    }

    companion object {
        private const val MESSAGE = "message"

        fun newInstance(message: String) = ErrorDialog().apply { arguments = bundleOf(MESSAGE to message) }
    }
}
