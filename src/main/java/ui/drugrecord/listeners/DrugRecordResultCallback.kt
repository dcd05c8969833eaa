/*
 * Receives the results of the recognition screen's launchers and a Task failure, with mode telling
 * how to read the untyped result. A captured bitmap, or the image behind a picked URI, becomes a
 * preview followed by text recognition on the fragment. A permission result either opens the
 * camera-or-gallery picker or starts the camera. onFailure ignores mode and always reports a model
 * loading failure.
 */
package ui.drugrecord.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment

class DrugRecordResultCallback(
    private val fragment: DrugRecordFragment,
    private val mode: Int
) : ActivityResultCallback<Any?>, OnFailureListener {
    /**
     * Hides the progress indicator, shows the model load failure toast and prints the stack trace.
     */
    override fun onFailure(e: Exception) {
        fragment.setProgressVisible(false)
        Toast.makeText(
            fragment.requireContext(),
            R.string.drug_recog_load_model_failed,
            Toast.LENGTH_SHORT
        ).show()
        e.printStackTrace()
    }

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                // A null bitmap is ignored without any message.
                val bitmap = result as Bitmap?
                if (bitmap != null) {
                    // The preview is shown before recognition starts on the same bitmap.
                    fragment.showPreviewImage(bitmap)
                    fragment.recognizeText(bitmap)
                }
            }

            1 -> {
                val granted = result as Boolean
                if (granted) {
                    // Item 0 is the camera and item 1 the gallery, which are the indexes
                    // DrugRecordPickerListener mode 0 expects.
                    val options = arrayOf(
                        fragment.getString(R.string.drug_recog_picker_camera),
                        fragment.getString(R.string.drug_recog_picker_gallery)
                    )
                    androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                        .setItems(options, DrugRecordPickerListener(fragment, 0))
                        .show()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.drug_recog_permission_denied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val granted = result as Boolean
                if (granted) {
                    // A granted permission opens the camera at once; a denial shows the camera
                    // permission message as a toast.
                    fragment.cameraLauncher.launch(null)
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.drug_recog_camera_permission_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val uri = result as Uri?
                if (uri != null) {
                    try {
                        // A null URI is skipped silently. Otherwise the stream is opened through
                        // the content resolver and decoded, and decodeStream returns null for data
                        // it cannot decode, which leads to the plain failure toast.
                        val input = fragment.requireContext().contentResolver.openInputStream(uri)
                        val bitmap = BitmapFactory.decodeStream(input)
                        input?.close()
                        if (bitmap != null) {
                            fragment.showPreviewImage(bitmap)
                            fragment.recognizeText(bitmap)
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                "图片加载失败",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        // Exceptions from opening or decoding show the failure toast with the
                        // exception message appended.
                        Toast.makeText(
                            fragment.requireContext(),
                            "图片加载失败: ${e.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
