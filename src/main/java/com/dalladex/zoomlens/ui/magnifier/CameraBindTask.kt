/*
 * Finishes camera setup for a MagnifierFragment once the provider future has resolved. It stores
 * the provider on the fragment, feeds a preview into the fragment's previewView, and binds it to
 * the fragment's view lifecycle using the fragment's lensFacing. It then keeps the fragment's
 * minZoomRatio and maxZoomRatio in step with the camera's supported zoom range.
 */
package com.dalladex.zoomlens.ui.magnifier

import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Observer
import com.google.common.util.concurrent.ListenableFuture

class CameraBindTask(
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    val fragment: MagnifierFragment
) : Runnable {
    override fun run() {
        val provider = cameraProviderFuture.get()
        fragment.cameraProvider = provider

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(fragment.binding!!.previewView.surfaceProvider)

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(fragment.lensFacing)
            .build()

        try {
            // Clearing earlier bindings first leaves only this preview use case attached to the
            // provider.
            provider.unbindAll()
            val boundCamera = provider.bindToLifecycle(
                fragment.viewLifecycleOwner,
                cameraSelector,
                preview
            )
            fragment.camera = boundCamera

            // 读取设备支持的变焦范围
            val info = boundCamera?.cameraInfo
            if (info != null) {
                // Using the view lifecycle owner updates the zoom bounds on every zoom state
                // change, and observing stops once the fragment's view is destroyed.
                info.zoomState.observe(fragment.viewLifecycleOwner, Observer { state ->
                    fragment.minZoomRatio = state.minZoomRatio
                    fragment.maxZoomRatio = state.maxZoomRatio
                })
            }
        } catch (e: Exception) {
            Toast.makeText(
                fragment.requireContext(),
                "无法启动相机: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
