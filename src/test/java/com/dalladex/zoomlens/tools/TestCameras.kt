package com.dalladex.zoomlens.tools

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Range
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The host's cameras for CameraX under Robolectric: a back camera "0" and a front camera "1" in
 * ShadowCameraManager, with the characteristics CameraX reads to initialize, bind and zoom.
 * Also drops CameraX's cached display size, which would otherwise leak
 * from one Robolectric environment into the next.
 */
object TestCameras {

    fun register() {
        val release = Class.forName("androidx.camera.camera2.internal.DisplayInfoManager")
            .getDeclaredMethod("releaseInstance")
        release.isAccessible = true
        release.invoke(null)

        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        if (manager.cameraIdList.isNotEmpty()) return
        shadowOf(manager).addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK))
        shadowOf(manager).addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT))
    }

    /** Waits, idling the main looper, until [done] holds (CameraX works on its own threads). */
    fun await(seconds: Long = 20, done: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (!done() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Shuts CameraX down, so that the next Robolectric environment can configure it again. */
    fun shutdown() {
        val future = ProcessCameraProvider.shutdown()
        await { future.isDone }
    }

    private fun characteristics(facing: Int): CameraCharacteristics {
        val cc = ShadowCameraCharacteristics.newCameraCharacteristics()
        val s = shadowOf(cc)
        val back = facing == CameraMetadata.LENS_FACING_BACK
        s.set(CameraCharacteristics.LENS_FACING, facing)
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, if (back) 90 else 270)
        s.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 8f))
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f)
        s.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
        )
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, back)
        val map = StreamConfigurationMapBuilder.newBuilder()
        // HAL formats: IMPLEMENTATION_DEFINED (0x22), YCbCr_420_888 (0x23), BLOB (0x21).
        for (format in intArrayOf(0x22, 0x23, 0x21)) {
            for (size in listOf(
                Size(4000, 3000), Size(1920, 1080), Size(1280, 720),
                Size(640, 480), Size(320, 240), Size(176, 144)
            )) {
                map.addOutputSize(format, size)
            }
        }
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
        return cc
    }
}
