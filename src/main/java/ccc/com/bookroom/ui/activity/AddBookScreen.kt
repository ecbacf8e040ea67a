/*
 * Camera-backed screen for adding a book. It gives CameraActivity its preview view and the view
 * model's image analyzer, and binds the layout to AddBookViewModel. It closes when the view model
 * posts to finished or the user cancels. Errors arrive from the view model as string resource ids
 * and are shown in an ErrorDialog.
 */
package ccc.com.bookroom.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.camera.CameraActivity
import ccc.com.bookroom.BooksApplication
import com.ccc.bookroom.R
import databinding.AddBookBinding
import dialog.CancelListener
import dialog.ErrorDialog
import javax.inject.Inject
import app.repository.BookRepository
import util.KeyboardUtils
import app.bookroom.ui.AddBookViewModel
import app.bookroom.ui.AddBookViewModelFactory

class AddBookScreen : CameraActivity(), CancelListener {

    /**
     * Lazy, so the first read calls setContentView; whichever code first reads binding or
     * previewView decides when the layout is inflated.
     */
    private val binding: AddBookBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.add_book)
    }

    @Inject
    lateinit var bookRepository : BookRepository

    /**
     * Built from the injected bookRepository, so it must not be read before injection in onCreate.
     */
    private val viewModel: AddBookViewModel by lazy {
        val factory = AddBookViewModelFactory(bookRepository)
        val provider = ViewModelProvider(this, factory)
        provider[AddBookViewModel::class.java]
    }

    override fun onCancel() {
        KeyboardUtils.hide(this)
        finish()
    }

    override val previewView: PreviewView
        get() = binding.preview

    override val analyzer: ImageAnalysis.Analyzer
        get() = viewModel.analyzer

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as BooksApplication).applicationComponent.injectAddBookScreen(this)
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        viewModel.error.observe(this, {
            // The value is a string resource id; the !! throws if null is posted.
            val error = getString(it!!)
            val dialog = ErrorDialog.newInstance(error)
            dialog.show(supportFragmentManager, null)
        })

        viewModel.finished.observe(this, {
            KeyboardUtils.hide(this)
            finish()
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This checks the current permission state rather than grantResults. If the permission is
        // still denied and no rationale should be shown, as is typical after "don't ask again", a
        // toast is shown and the screen stays open; otherwise it finishes.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setResult(Activity.RESULT_CANCELED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                Toast.makeText(
                    this,
                    R.string.camera_permission_denied,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                finish()
            }
        }
    }
}
