/*
 * Scans frames with an ML Kit barcode client built from subclass options; on the first non-empty
 * result it disables itself and reports each barcode.
 */
package app.scan

import app.barcode.BarcodeListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

abstract class BarcodeAnalyzer(
    val listener: BarcodeListener
) : ImageAnalyzer<List<Barcode>>() {

    /**
     * Lazy, so subclass options are read on the first scan, after construction.
     */
    private val scanner by lazy {
        BarcodeScanning.getClient(scannerOptions)
    }

    protected abstract val scannerOptions: BarcodeScannerOptions

    override fun detect(image: InputImage): Task<List<Barcode>> {
        return scanner.process(image).addOnSuccessListener { barcodes ->
            if (barcodes.isNotEmpty()) {
                // After this, analyze closes later frames without scanning them.
                enabled = false
                for (barcode in barcodes) {
                    listener.onBarcodeDetected(barcode)
                }
            }
        }
    }
}
