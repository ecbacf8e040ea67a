/*
 * Prepares the Robolectric device before the app's own startup runs. It starts the catalogue
 * server, initializes Firebase and ML Kit by hand, and registers one back-facing camera with id 0
 * on the shadow CameraManager. Only then does super.onCreate() run BooksApplication.
 */
package com.ccc.bookroom

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import ccc.com.bookroom.BooksApplication
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * BooksApplication on the device that Robolectric stands in for: before the app starts, the
 * host does what the libraries' init providers do on a device (Robolectric runs none), gives the
 * device a back camera, and starts the catalogue stand-in.
 */
class HostApplication : BooksApplication() {

    override fun onCreate() {
        // Reading the lazy property installs the proxy selector and sets catalogue.url before the
        // app's onCreate can use either.
        Host.catalogue
        FirebaseApp.initializeApp(this)
        MlKitContext.initializeIfNeeded(this)
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        // The camera offers 320x240 output in both YUV_420_888 and PRIVATE formats, so a request
        // for either format finds a supported size.
        shadowOf(camera).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, Size(320, 240))
                .addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .build()
        )
        shadowOf(getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", camera)
        super.onCreate()
    }
}
