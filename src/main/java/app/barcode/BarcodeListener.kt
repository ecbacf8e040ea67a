/*
 * Callback contract through which a listener receives each detected ML Kit Barcode.
 */
package app.barcode

import com.google.mlkit.vision.barcode.common.Barcode

interface BarcodeListener {
  fun onBarcodeDetected(barcode: Barcode)
}
