/*
 * Function object that builds scanner options restricted to EAN-13, so it can be passed straight
 * to lazy as the initializer.
 */
package app.scan

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode

internal object Ean13OptionsFactory : () -> BarcodeScannerOptions {

    override fun invoke(): BarcodeScannerOptions {
        return BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_EAN_13).build()
    }
}
