/*
 * A common ViewModel base for dialogs that adds nothing to ViewModel.
 */
package common

import androidx.lifecycle.ViewModel

abstract class BaseDialogViewModel : ViewModel()
