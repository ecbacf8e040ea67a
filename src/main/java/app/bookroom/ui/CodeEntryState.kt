/*
 * Declares what a code entry screen binds to: a camera frame analyzer, barcode callbacks, the code
 * text, submit, and the busy, error, enabled and finished streams.
 */
package app.bookroom.ui

import androidx.camera.core.ImageAnalysis
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.barcode.BarcodeListener

interface CodeEntryState : BarcodeListener {
    val analyzer: ImageAnalysis.Analyzer
    val finished: LiveData<Void?>
    val busy: LiveData<Boolean>
    val code: ObservableField<String>
    val error: LiveData<Int>

    fun submit()
    val enabled: LiveData<Boolean>
}
