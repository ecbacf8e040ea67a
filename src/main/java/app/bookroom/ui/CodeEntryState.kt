package app.bookroom.ui

import androidx.camera.core.q0_2
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.barcode.BarcodeListener

interface CodeEntryState : BarcodeListener {
    val previewSurface: q0_2.a_2
    /**
     * Void carries no payload; only the emission itself matters.
     */
    val finished: LiveData<Void>
    val busy: LiveData<Boolean>
    val code: ObservableField<String>
    val error: LiveData<Int>

    fun cancel()
    /**
     * Returns LiveData to observe, not a current flag.
     */
    fun isEnabled(): LiveData<Boolean>
}
