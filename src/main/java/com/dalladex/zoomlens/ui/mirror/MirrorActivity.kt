/*
 * Front-camera mirror screen that shows a live preview from the front camera and lets a seek bar
 * enlarge it. Camera binding starts in one of two places: in onCreate when CAMERA permission is
 * already held, or in the permission launcher's callback once the user grants it. Both paths fetch
 * the ProcessCameraProvider asynchronously, then bind a single Preview to this activity's
 * lifecycle on the main executor. A refusal shows a message and closes the screen.
 */
package com.dalladex.zoomlens.ui.mirror

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.databinding.ActivityMirrorBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MirrorActivity : AppCompatActivity() {

    lateinit var binding: ActivityMirrorBinding
    lateinit var cameraExecutor: ExecutorService
    var cameraProvider: ProcessCameraProvider? = null
    var zoomRatio: Float = 0f

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires; onCreate launches it when permission is missing.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main thread after the future completes, so get() returns
            // the provider without blocking and the view can be touched safely here.
            cameraProviderFuture.addListener({
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
            }, ContextCompat.getMainExecutor(this))
        } else {
            Toast.makeText(this, "相机权限被拒绝，镜子功能无法使用", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMirrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cameraExecutor = Executors.newSingleThreadExecutor()

        binding.ivBack.setOnClickListener { finish() }
        binding.seekBarZoom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Maps progress linearly onto a scale factor: progress 0 gives 1.0 and 100
                    // gives 5.0, while 50 gives 1 + 0.5 * 4 = 3.0. The preview view itself is
                    // scaled and the camera's zoom is left untouched.
                    val ratio = 1.0f + (progress / 100f) * 4.0f
                    zoomRatio = ratio
                    binding.previewView.scaleX = ratio
                    binding.previewView.scaleY = ratio
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
            }, ContextCompat.getMainExecutor(this))
        } else {
            // The rationale toast appears only after an earlier refusal; the permission request is
            // launched in either case.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Toast.makeText(this, "需要相机权限来使用镜子功能", Toast.LENGTH_LONG).show()
            }
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
