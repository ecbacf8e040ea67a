/*
 * PDF viewer that offers a play-recording menu item only when the launching intent carries a
 * sound_key extra. Choosing the item asks the view model to play. Each recordingEvent pair the
 * view model emits opens an AudioPlayerDialog built from the pair's two values.
 */
package ccc.com.bookroom.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.ccc.bookroom.R
import com.pspdfkit.ui.PdfActivity
import pdfdialog.AudioPlayerDialog
import presentation.PdfViewModel
import presentation.PdfViewModelFactory
import presentation.PdfViewModelImpl

class CustomPdfActivity : PdfActivity() {

    private val viewModel: PdfViewModel by lazy {
        // On first use this throws NullPointerException if the intent lacks book_title; soundKey
        // may be null.
        val factory = PdfViewModelFactory(soundKey, intent.getStringExtra("book_title")!!)
        val provider = ViewModelProvider(this, factory)
        provider[PdfViewModelImpl::class.java]
    }

    /**
     * Read once from the intent; null means the book has no recording.
     */
    private val soundKey : String? by lazy {
        intent.getStringExtra("sound_key")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.book_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.play_recording) {
            viewModel.playRecording()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The item is removed whenever the menu is prepared without a sound key, so it never
        // appears for books without one.
        if (soundKey == null && menu != null) {
            menu.removeItem(R.id.play_recording)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.recordingEvent.observe(this, {
            AudioPlayerDialog(it.first, it.second).show(supportFragmentManager, null)
        })
    }
}
