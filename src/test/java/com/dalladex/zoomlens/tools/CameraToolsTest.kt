/*
 * Exercises the camera paths of the magnifier and mirror screens under Robolectric. Cameras are
 * registered through TestCameras only in tests that set cameraUsed, so tearDown shuts them down
 * only there. Permission is either granted on the shadow application before the screen asks, or
 * answered through answerCameraRequest. That helper checks the last request was for the camera
 * alone and feeds the result back to the activity. Granted tests wait with TestCameras.await until
 * the camera is bound before reading camera state, zoom or preview scale.
 */
package com.dalladex.zoomlens.tools

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.magnifier.MagnifierFragment
import com.dalladex.zoomlens.ui.magnifier.ToolMagnifierActivity
import com.dalladex.zoomlens.ui.mirror.MirrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Magnifier and mirror on the host's cameras (TestCameras). */
@RunWith(RobolectricTestRunner::class)
class CameraToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set before TestCameras.register, so tearDown only shuts down cameras a test registered.
     */
    private var cameraUsed = false

    @After
    fun tearDown() {
        if (cameraUsed) TestCameras.shutdown()
    }

    private fun openMagnifier(): Pair<ToolMagnifierActivity, MagnifierFragment> {
        val activity = Robolectric.buildActivity(ToolMagnifierActivity::class.java).setup().get()
        // The magnifier runs as a fragment inside the activity's fragmentContainer, and the test
        // drives both.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MagnifierFragment
        return activity to fragment
    }

    private fun answerCameraRequest(activity: android.app.Activity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Null when the camera has not reported a state yet.
     */
    private fun state(provider: ProcessCameraProvider, selector: CameraSelector) =
        provider.getCameraInfo(selector).cameraState.value?.type

    @Test
    fun magnifierDeniedShowsNoticeWithoutCamera() {
        val (activity, fragment) = openMagnifier()
        answerCameraRequest(activity, PackageManager.PERMISSION_DENIED)

        assertEquals(View.VISIBLE, fragment.binding!!.permissionDeniedLayout.visibility)
        assertEquals(app.getString(R.string.error_camera_permission_required), ShadowToast.getTextOfLatestToast())
        assertNull(fragment.camera)
    }

    @Test
    fun magnifierGrantedBindsBackCameraAndZoomsWithinItsRange() {
        cameraUsed = true
        TestCameras.register()
        val (activity, fragment) = openMagnifier()
        // Granting on the shadow application first makes the permission check agree with the
        // granted result passed next.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        answerCameraRequest(activity, PackageManager.PERMISSION_GRANTED)
        // Binding finishes asynchronously; the wait ends once a camera is bound and its maximum
        // zoom is above 1x.
        TestCameras.await { fragment.camera != null && fragment.maxZoomRatio > 1f }

        val provider = fragment.cameraProvider!!
        assertEquals(CameraState.Type.OPEN, state(provider, CameraSelector.DEFAULT_BACK_CAMERA))
        assertEquals(CameraState.Type.CLOSED, state(provider, CameraSelector.DEFAULT_FRONT_CAMERA))
        assertEquals(View.GONE, fragment.binding!!.permissionDeniedLayout.visibility)
        assertEquals(1f, fragment.minZoomRatio)
        assertEquals(8f, fragment.maxZoomRatio)

        // The slider spans the camera's range: its end asks for 8x, its middle for 4.5x.
        val b = fragment.binding!!
        // Worked example: the range is 1x to 8x, so the slider's end gives 8 and its middle,
        // progress 50, gives 4.5, halfway between 1 and 8, shown as 4.5x.
        b.zoomSeekBar.progress = 100
        assertEquals(8f, fragment.camera!!.cameraInfo.zoomState.value!!.zoomRatio)
        b.zoomSeekBar.progress = 50
        shadowOf(getMainLooper()).idle()
        assertEquals(4.5f, fragment.camera!!.cameraInfo.zoomState.value!!.zoomRatio)
        assertEquals("4.5x", b.zoomText.text.toString())
    }

    @Test
    fun mirrorShowsFrontCameraAndSliderScalesPreview() {
        cameraUsed = true
        TestCameras.register()
        // Permission is granted before launch, so no request has to be answered here.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MirrorActivity::class.java).setup().get()
        TestCameras.await {
            activity.cameraProvider?.let { state(it, CameraSelector.DEFAULT_FRONT_CAMERA) } == CameraState.Type.OPEN
        }
        assertEquals(CameraState.Type.OPEN, state(activity.cameraProvider!!, CameraSelector.DEFAULT_FRONT_CAMERA))

        // The user moves the slider (arrow keys) to 25, i.e. 2x, then to its end, 5x.
        val seekBar = activity.binding.seekBarZoom
        val right = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
        // Each DPAD_RIGHT press moves the slider by keyProgressIncrement. So 25 / increment
        // presses reach progress 25, and a further 75 / increment presses reach the end, 100.
        repeat(25 / seekBar.keyProgressIncrement) { seekBar.dispatchKeyEvent(right) }
        assertEquals(2f, activity.binding.previewView.scaleX)
        repeat(75 / seekBar.keyProgressIncrement) { seekBar.dispatchKeyEvent(right) }
        assertEquals(5f, activity.binding.previewView.scaleY)
    }

    @Test
    fun mirrorDeniedClosesWithMessage() {
        // No camera is registered here; the denial alone makes the mirror finish.
        val activity = Robolectric.buildActivity(MirrorActivity::class.java).setup().get()
        answerCameraRequest(activity, PackageManager.PERMISSION_DENIED)

        assertTrue(activity.isFinishing)
        assertEquals("相机权限被拒绝，镜子功能无法使用", ShadowToast.getTextOfLatestToast())
    }
}
