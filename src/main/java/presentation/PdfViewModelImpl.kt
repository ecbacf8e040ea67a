/*
 * Turns a play request into a (sound, title) event for the screen to observe.
 */
package presentation

import androidx.lifecycle.ViewModel
import app.event.LiveEvent

class PdfViewModelImpl(private val soundKey: String?, private val bookTitle: String) : ViewModel(), PdfViewModel {

    /**
     * Created once per view model, so the screen observes a single event source for its whole
     * lifetime.
     */
    override val recordingEvent = LiveEvent<Pair<String, String>>()

    /**
     * A book without a sound has nothing to play.
     */
    override fun playRecording() {
        soundKey?.let { recordingEvent.value = Pair(it, bookTitle) }
    }
}
