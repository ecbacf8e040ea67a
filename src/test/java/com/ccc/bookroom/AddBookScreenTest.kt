/*
 * Runs AddBookScreen and its AddBookViewModel under Robolectric against HostApplication and its
 * catalogue. The tests cover typed and scanned codes, validation and lookup errors, the error
 * dialog, an unreachable catalogue and a denied camera permission. Each test waits with settle on
 * the condition its next step depends on, since lookup, save and download work is asynchronous.
 * The camera provider is shut down after every test because ProcessCameraProvider is process-wide
 * and would otherwise carry into the next test.
 */
package com.ccc.bookroom

import android.Manifest
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import app.book.model.Book.DownloadState
import app.bookroom.ui.AddBookViewModel
import app.client.BookClient
import app.di.ClientModule
import app.di.DatabaseModule
import app.repository.BookRepositoryImpl
import app.scan.BarcodeAnalyzer
import ccc.com.bookroom.ui.activity.AddBookScreen
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import dialog.ErrorDialog
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AddBookScreenTest {

    private val app get() = RuntimeEnvironment.getApplication() as HostApplication

    @After
    fun shutDownCamera() {
        ProcessCameraProvider.shutdown()
    }

    private fun start(): AddBookScreen {
        // The permission is granted before the activity is built, so the screen is created with
        // camera access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(AddBookScreen::class.java).setup().get()
    }

    /**
     * ViewModelProvider(this) reads the activity's ViewModelStore, so it returns the instance the
     * screen already holds rather than a new one.
     */
    private val AddBookScreen.viewModel get() = ViewModelProvider(this)[AddBookViewModel::class.java]

    /**
     * Null when no ErrorDialog is shown, and also when more than one is.
     */
    private fun AddBookScreen.shownError(): String? =
        supportFragmentManager.fragments.filterIsInstance<ErrorDialog>().singleOrNull()?.requireArguments()?.getString("message")

    /**
     * A dynamic proxy implements BarcodeSource: it answers both value getters with rawValue,
     * reports EAN-13 format and ISBN type, and returns null for every other method.
     */
    private fun barcode(rawValue: String) = Barcode(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
        when (method.name) {
            "getRawValue", "getDisplayValue" -> rawValue
            "getFormat" -> Barcode.FORMAT_EAN_13
            "getValueType" -> Barcode.TYPE_ISBN
            else -> null
        }
    } as BarcodeSource)

    @Test
    fun typedCodeEnablesSubmitAndAddsTheBook() {
        val screen = start()
        val submit = screen.findViewById<android.view.View>(R.id.submit)
        // Submit starts disabled while no code is typed.
        settle { !submit.isEnabled }
        screen.findViewById<EditText>(R.id.code).setText("9780000000026")
        settle { submit.isEnabled }
        submit.performClick()
        settle { screen.isFinishing }
        val stored = screen.bookRepository.stored().single()
        assertEquals(listOf("9780000000026", "Mountains", "Geography"), listOf(stored.isbn, stored.title, stored.sectionLabel))
        assertEquals(Host.catalogue.url() + "files/book.pdf", stored.bookUrl)
        // stored DOWNLOADING without a path, so the downloader fetches it
        settle { screen.bookRepository.stored().single().state == DownloadState.READY }
    }

    @Test
    fun errorDialogTellsWhyAndClosingItClosesTheScreen() {
        val screen = start()
        // 9780000000027 has 13 digits, so submit enables, but its last digit is not the ISBN-13
        // check digit: 9+7·3+8+2·3 = 44, so the check digit would be 6. The screen still answers
        // with no_book_code.
        screen.findViewById<EditText>(R.id.code).setText("9780000000027")
        settle { screen.findViewById<android.view.View>(R.id.submit).isEnabled }
        screen.findViewById<android.view.View>(R.id.submit).performClick()
        settle { screen.shownError() != null }
        assertEquals(screen.getString(R.string.no_book_code), screen.shownError())
        assertFalse(screen.isFinishing)
        val dialog = screen.supportFragmentManager.fragments.single() as ErrorDialog
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { screen.isFinishing }
    }

    @Test
    fun lookupErrorsBecomeMessages() {
        val screen = start()
        // Rivers is stored first, so the last code in the loop is a duplicate.
        screen.bookRepository.saveBooks(listOf(book("9780000000019", "Rivers"))).blockingAwait()
        val errors = mutableListOf<Int>()
        screen.viewModel.error.observeForever { errors.add(it) }
        // not 13 digits, not digits, not in the catalogue, stored already
        for (code in listOf("978000000001", "97800000000x9", "9780000000095", "9780000000019")) {
            // Counting errors before each submit lets the wait end only on that submit's error,
            // and busy must be back to false each time.
            val before = errors.size
            screen.viewModel.code.set(code)
            screen.viewModel.submit()
            settle { errors.size > before }
            assertEquals(false, screen.viewModel.busy.value)
        }
        assertEquals(listOf(R.string.no_book_code, R.string.no_book_code, R.string.no_book, R.string.book_already_added), errors)
    }

    @Test
    fun unreachableCatalogueIsNoInternet() {
        // The client is built while the property points at an address the test expects to be
        // unreachable; finally restores the catalogue URL even if building fails, so later tests
        // still reach the catalogue.
        System.setProperty("catalogue.url", "http://127.0.0.1:9/")
        val client: BookClient = try {
            ClientModule().provideBookClient(app)
        } finally {
            System.setProperty("catalogue.url", Host.catalogue.url())
        }
        val dao = DatabaseModule().provideDatabase(app).getBookDao()
        // The view model is built by hand on this client and the real database, without the
        // screen.
        val viewModel = AddBookViewModel(BookRepositoryImpl(dao, client, Schedulers.single()))
        viewModel.code.set("9780000000019")
        viewModel.submit()
        settle { viewModel.error.value != null }
        assertEquals(R.string.no_internet, viewModel.error.value)
    }

    @Test
    fun firstScannedBarcodeAddsThatBook() {
        val screen = start()
        val analyzer = screen.viewModel.analyzer as BarcodeAnalyzer
        // The detection goes straight to the analyzer's listener, so no camera frame or scan is
        // needed.
        analyzer.listener.onBarcodeDetected(barcode("9780000000033"))
        settle { screen.isFinishing }
        assertEquals("Counting Stars", screen.bookRepository.stored().single().title)
    }

    @Test
    fun deniedCameraShowsToastOrCloses() {
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        // Built without start(), so CAMERA is not granted.
        val screen = Robolectric.buildActivity(AddBookScreen::class.java).setup().get()
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), denied)
        assertEquals(screen.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // With a rationale to show, the same denial finishes the screen instead of leaving it
        // open.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), denied)
        assertTrue(screen.isFinishing)
    }
}
