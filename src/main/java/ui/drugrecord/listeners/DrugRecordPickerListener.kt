/*
 * Answers the image source dialogs. In mode 0 the tapped item index picks the camera (0) or the
 * image-only gallery (1), and other indexes do nothing. Every other mode ignores the index and
 * requests the camera permission.
 */
package ui.drugrecord.listeners

import android.Manifest
import android.content.DialogInterface
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment

class DrugRecordPickerListener(
    private val fragment: DrugRecordFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                when (i) {
                    0 -> fragment.cameraLauncher.launch(null)
                    1 -> fragment.galleryLauncher.launch("image/*")
                }
            }

            else -> fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
