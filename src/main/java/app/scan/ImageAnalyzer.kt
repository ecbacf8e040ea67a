/*
 * CameraX analyzer that, while enabled, turns each frame into an ML Kit input image and hands it
 * to a subclass detector.
 */
package app.scan

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

abstract class ImageAnalyzer<T> : ImageAnalysis.Analyzer {

    var enabled = true
        protected set

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        if (enabled) {
            (imageProxy.image)?.let { image ->
                val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                // The frame closes only after detection completes, on success or failure; until
                // then CameraX sends no new frames.
                detect(inputImage).addOnCompleteListener {
                    imageProxy.close()
                }
            }
        } else {
            imageProxy.close()
        }
    }

    protected abstract fun detect(image: InputImage): Task<T>
}
