// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), left out of the unpacked AAR
// (build-tools/exclude-classes.txt): the bitmap an image recognizer reads, with its rotation.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(
    val bitmapInternal: Bitmap,
    val rotationDegrees: Int,
) {
    companion object {
        /** [rotationDegrees] (0, 90, 180 or 270) turns the bitmap upright, as ML Kit applies it before reading. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported" }
            return InputImage(bitmap, (rotationDegrees % 360 + 360) % 360)
        }
    }
}
