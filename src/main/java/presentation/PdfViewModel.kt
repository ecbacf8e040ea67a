/*
 * Lets the PDF screen ask to play a book's recording and observe that request.
 */
package presentation

import androidx.lifecycle.LiveData

interface PdfViewModel {
    /**
     * (sound, title) of the recording to play.
     */
    val recordingEvent: LiveData<Pair<String, String>>

    fun playRecording()
}
