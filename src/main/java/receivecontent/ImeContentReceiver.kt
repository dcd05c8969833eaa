/*
 * Converts content committed by an input method into a ContentInfoCompat from the input-method
 * source and passes it to the view's receive-content handling. It returns true only when the view
 * consumed all of it.
 */
package receivecontent

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * Hands content an input method commits to the view's receive-content listener, as appcompat's
 * commit-content listener does (package-private in appcompat 1.3.1).
 */
object ImeContentReceiver {
    @JvmStatic
    fun onCommitContent(view: View, inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        // On API 25 and later, when the IME grants read access, the permission must be requested
        // before the URI is read; if that fails, false tells the IME the content was not taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The caller's bundle is copied rather than written into.
            extras = if (opts == null) Bundle() else Bundle(opts)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo.unwrap() as InputContentInfo)
        }
        // One clip item holding the content URI, described by the IME's description.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri)
            .setExtras(extras)
            .build()
        // performReceiveContent returns the part left unhandled, so null means everything was
        // consumed.
        return ViewCompat.performReceiveContent(view, payload) == null
    }
}
