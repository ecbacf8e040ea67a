/*
 * Binds the add-book layout to an AddBookViewModel. Edits and clicks flow from the views to the
 * view model, and bind pushes the code, enabled and busy values back into the views.
 */
package databinding

import android.view.View
import android.widget.EditText
import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import app.bookroom.ui.AddBookViewModel
import com.ccc.bookroom.R

/**
 * Binding of layout add_book: the camera preview, the code field (two-way), submit and busy.
 */
class AddBookBinding(component: DataBindingComponent?, root: View) : LiveDataBinding<AddBookViewModel>(component, root) {

    val preview: PreviewView = root.findViewById(R.id.preview)
    private val code: EditText = root.findViewById(R.id.code)
    private val submit: View = root.findViewById(R.id.submit)
    private val busy: View = root.findViewById(R.id.busy)

    init {
        // The view model may still be null at this point, and edits or clicks are then ignored.
        code.doAfterTextChanged { viewModel?.code?.set(it.toString()) }
        submit.setOnClickListener { viewModel?.submit() }
    }

    override fun bind(viewModel: AddBookViewModel) {
        // The field is rewritten only when its text differs, so the user's own edit echoing back
        // does not reset the cursor.
        viewModel.code.get()?.takeIf { it != code.text.toString() }?.let { code.setText(it) }
        observe(0, viewModel.enabled)?.let { submit.isEnabled = it }
        observe(1, viewModel.busy)?.let { busy.isVisible = it }
    }
}
