/*
 * Base activity that shows a CameraX preview and feeds frames to a subclass's analyzer on one
 * background thread. onCreate checks the camera permission. onStart posts to the preview view, so
 * that once the view is laid out, the screen's real size picks a 4:3 or 16:9 target ratio and its
 * rotation is stored in fields. startCamera then waits for the provider future, and the preview
 * and analysis use cases are bound to the activity's lifecycle after any earlier ones are unbound.
 * Subclasses supply the analyzer and preview view, and may override onCameraError.
 */
package app.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.scan.LensFacing
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * cameraFacing is the preferred lens; selectCameraLens may still pick the other one when the
 * preferred lens is absent.
 */
abstract class CameraActivity(private var cameraFacing: LensFacing = LensFacing.BACK) : AppCompatActivity() {
    companion object {

        private val TAG = CameraActivity::class.java.simpleName

        /**
         * Runs on the main executor after the provider future completes, so get() does not wait.
         * Unbinding first makes a repeated call replace the earlier use cases. An
         * IllegalStateException, including the one selectCameraLens throws when no camera exists,
         * is passed to onCameraError.
         */
        private fun bindCameraUseCases(activity: CameraActivity, facing: LensFacing) {
            try {
                val cameraProvider: ProcessCameraProvider = activity.cameraProviderFuture.get()

                // camera selector
                val cameraSelectorBuilder = CameraSelector.Builder()
                    .requireLensFacing(activity.selectCameraLens(facing, cameraProvider))
                val cameraSelector = cameraSelectorBuilder.build()

                // preview use case
                val previewBuilder = Preview.Builder().apply {
                    // Uses the ratio chosen in onPreviewReady; the 16:9 default holds only if that
                    // has not run.
                    setTargetAspectRatio(activity.aspectRatioMode)
                    setTargetRotation(activity.displayRotation)
                }
                val preview = previewBuilder.build().apply {
                        setSurfaceProvider(activity.previewView.surfaceProvider)
                    }

                // image analysis use case
                val imageAnalysisBuilder =  ImageAnalysis.Builder().apply {
                    setTargetRotation(activity.displayRotation)
                    // Frames that arrive while the analyzer is busy are dropped, so only the
                    // newest one waits.
                    setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    }

                val imageAnalysis = imageAnalysisBuilder.build().apply {
                    // The analyzer runs on the single-thread executor, so its calls never overlap.
                    setAnalyzer(activity.executor, activity.analyzer)
                    }

                cameraProvider.unbindAll()
                activity.camera =  cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageAnalysis)
            } catch (e: IllegalStateException) {
                activity.onCameraError(e)
            }
        }

        private fun onProviderReady() {
        }

        /**
         * Runs from the post in onStart, after the preview view has been attached and laid out.
         */
        private  fun onPreviewReady(activity: CameraActivity) {
            // get real resolution of the screen
            val metrics = DisplayMetrics()
            activity.previewView.display.getRealMetrics(metrics)
            // Taking the long side over the short side makes the ratio the same in portrait and
            // landscape; for example, 1080x2400 and 2400x1080 both give 2.22.
            val screenWidth = max(metrics.widthPixels, metrics.heightPixels)
            val screenAspectRatio = screenWidth.toDouble() / min(metrics.widthPixels, metrics.heightPixels)

            activity.run {
                // the candidate ratio nearer to the screen's
                aspectRatioMode = if (abs(screenAspectRatio - 4.0 / 3.0) <= abs(screenAspectRatio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
                displayRotation = previewView.display.rotation

                // start camera with selected options
                startCamera(cameraFacing)
            }
        }
    }

    /**
     * Thread for frame analysis, shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    protected abstract val analyzer: ImageAnalysis.Analyzer
    protected abstract val previewView: PreviewView

    // the camera provider future is requested lazily, on first use
    private val cameraProviderFuture by lazy {
        ProcessCameraProvider.getInstance(this)
    }
    /**
     * Defaults that apply until onPreviewReady sets these from the display.
     */
    private var aspectRatioMode = AspectRatio.RATIO_16_9
    private var displayRotation = 0
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // check camera permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // initialize camera
            initCameraProvider()
        } else {
            // request permissions
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the analyzer thread that was handed to the image analysis use case.
        executor.shutdown()
    }

    override fun onStart() {
        super.onStart()
        // start the camera once the preview view has been laid out
        previewView.post { onPreviewReady(this) }
    }

    private fun startCamera(facing: LensFacing) {
        // The listener runs on the main thread once the provider is ready, or right away if it
        // already is.
        cameraProviderFuture.addListener(
            { bindCameraUseCases(this, facing) }, ContextCompat.getMainExecutor(this)
        )
    }



    /**
     * Initializes camera provider.
     */
    private fun initCameraProvider() {
        // Requests the shared provider once permission is known to be granted; binding still waits
        // for startCamera.
        ProcessCameraProvider.getInstance(this)
            .addListener({ onProviderReady() }, ContextCompat.getMainExecutor(this))
    }



    /**
     * Selects the front or back lens depending on the requested facing and camera availability.
     */
    private fun selectCameraLens(lensFacing: LensFacing, cameraProvider: ProcessCameraProvider)=
        when {
            // Front is chosen when it exists and either was asked for or no back camera exists;
            // for example, asking for FRONT on a back-only device falls through to the back
            // branch.
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) && (lensFacing == LensFacing.FRONT ||
                    !cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) -> CameraSelector.LENS_FACING_FRONT
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
            else -> throw IllegalStateException("Back and front camera are unavailable")
        }





    /**
     * Called when binding the camera use cases fails.
     */
    open fun onCameraError(throwable: Throwable) {}
}
