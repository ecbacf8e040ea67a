/*
 * Barcode analyzer limited to EAN-13 codes, which creates its scanner options lazily on first use.
 */
package app.scan

import app.barcode.BarcodeListener
import com.google.mlkit.vision.barcode.BarcodeScannerOptions

internal class Ean13Analyzer(
    listener: BarcodeListener
) : BarcodeAnalyzer(listener) {

    private val options by lazy(Ean13OptionsFactory)

    override val scannerOptions: BarcodeScannerOptions
        get() = options
}
