/*
 * Bundles nine callback interfaces into one object, so a single class can serve as refresh
 * listener, future resolver, mapping function, easing curve, content-commit listener, fragment
 * result listener, cancel listener, navigation item listener and activity result callback. Each
 * callback casts the untyped owner to the type it needs, so owner must match whichever interface
 * the instance is registered as. index matters only to attachCompleter and onActivityResult, where
 * it selects the branch.
 */
package app.weather

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import app.actions.DeferredJob
import androidx.core.content.ContextCompat
import androidx.core.os.CancellationSignal
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import receivecontent.ImeContentReceiver
import androidx.fragment.app.FragmentResultListener
import effects.SpecialEffectsOperation
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment
import com.dalladex.zoomlens.ui.magnifier.MagnifierFragment
import com.dalladex.zoomlens.ui.mirror.MirrorActivity
import com.dalladex.zoomlens.ui.more.MoreFragment
import com.dalladex.zoomlens.ui.weather.WeatherFragment
import com.google.android.material.navigation.NavigationBarView
import com.google.common.util.concurrent.ListenableFuture
import results.ResultListener

class MultiCallbackAdapter(
    val owner: Any,
    val index: Int
) : SwipeRefreshLayout.OnRefreshListener, CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>, Interpolator, InputConnectionCompat.OnCommitContentListener, FragmentResultListener, CancellationSignal.OnCancelListener, NavigationBarView.OnItemSelectedListener, ActivityResultCallback<Any?> {

    override fun onRefresh() {
        val fragment = owner as WeatherFragment
        fragment.refreshWeather()
    }

    /**
     * CallbackToFutureAdapter uses the returned value only as a debug label for the future it
     * builds; the completer is what later receives the result.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (index) {
            1 -> WaitForRepeatingRequestStart.attachStartStreamingCompleter(owner as WaitForRepeatingRequestStart, completer)
            2 -> throw UnsupportedOperationException("CameraRepository's deinit completer is private to camera-core: ${owner as CameraRepository}")
            3 -> throw UnsupportedOperationException("DeferrableSurface's completers are private to camera-core: ${owner as DeferrableSurface}")
            // fetchData's result is forwarded into completer, and the label records the observable
            // plus the uptime in milliseconds at which the fetch began.
            4 -> (owner as LiveDataObservable<Any?>).let { Futures.propagate(it.fetchData(), completer); "$it [fetch@${android.os.SystemClock.uptimeMillis()}]" }
            // Wrapping with nonCancellationPropagating means cancelling the future built from this
            // completer does not cancel the owner future.
            5 -> { Futures.propagate(Futures.nonCancellationPropagating(owner as ListenableFuture<Any?>), completer); "nonCancellationPropagating[$owner]" }
            else -> YuvToJpegProcessor.attachCloseCompleter(owner as YuvToJpegProcessor, completer)
        }
    }

    override fun apply(input: Any?): Any? {
        throw UnsupportedOperationException("ProcessCameraProvider's CameraX setup is internal to camera-lifecycle: ${owner as Context}, ${input as CameraX?}")
    }

    override fun getInterpolation(value: Float): Float {
        // owner is read as an easing description string and looked up again on every call. The
        // input is widened to double for Easing and the result narrowed back to float.
        return androidx.constraintlayout.core.motion.utils.Easing.getInterpolator(owner as String).get(value.toDouble()).toFloat()
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // The return value tells the input connection whether the committed content was consumed.
        return ImeContentReceiver.onCommitContent(owner as View, inputContentInfo, flags, opts)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (owner as ResultListener).invoke(requestKey, result)
    }

    override fun onCancel() {
        (owner as SpecialEffectsOperation).cancel()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // NavigationUI returns false when it cannot navigate to the item's destination, and that
        // leaves the item unselected in the bar.
        return NavigationUI.onNavDestinationSelected(item, owner as NavController)
    }

    /**
     * Indexes 13 to 16 select a dedicated handler. Every other index, including those used by
     * attachCompleter, falls through to handleMoreResult and must receive an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (index) {
            13 -> handleFontScale(result)
            14 -> handleFontScaleFragment(result)
            15 -> handleMagnifierPermission(result)
            16 -> handleMirror(result)
            else -> handleMoreResult(result)
        }
    }

    private fun handleMoreResult(result: Any?) {
        val activityResult = result as ActivityResult
        val fragment = owner as MoreFragment
        // Only RESULT_OK refreshes the user info; any other result code is ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            fragment.updateUserInfo()
        }
    }

    /**
     * result is not read. Write-settings permission is checked directly with
     * Settings.System.canWrite when the callback arrives, so the outcome depends only on the
     * current grant.
     */
    private fun handleFontScale(result: Any?) {
        val activity = owner as FontScaleActivity
        if (Settings.System.canWrite(activity)) {
            activity.applyFontScale()
        } else {
            Toast.makeText(activity, R.string.toast_permission_required, Toast.LENGTH_LONG).show()
        }
    }

    private fun handleFontScaleFragment(result: Any?) {
        val fragment = owner as FontScaleFragment
        if (Settings.System.canWrite(fragment.requireContext())) {
            fragment.applyFontScale()
        } else {
            Toast.makeText(fragment.requireContext(), R.string.toast_permission_required, Toast.LENGTH_LONG).show()
        }
    }

    private fun handleMagnifierPermission(result: Any?) {
        // Here result must be a Boolean grant flag, as delivered by a single-permission request;
        // any other type throws ClassCastException.
        val granted = result as Boolean
        val fragment = owner as MagnifierFragment
        if (granted) {
            fragment.startCamera()
        } else {
            // binding!! requires the fragment's view binding to still be set when the denial
            // arrives.
            fragment.binding!!.permissionDeniedLayout.visibility = View.VISIBLE
            Toast.makeText(fragment.requireContext(), R.string.error_camera_permission_required, Toast.LENGTH_LONG).show()
        }
    }

    private fun handleMirror(result: Any?) {
        val granted = result as Boolean
        val activity = owner as MirrorActivity
        if (granted) {
            // The listener runs on the main executor once the camera provider future completes, so
            // DeferredJob executes on the main thread.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
            cameraProviderFuture.addListener(
                DeferredJob(13, activity, cameraProviderFuture),
                ContextCompat.getMainExecutor(activity)
            )
        } else {
            // A denial shows a message and finishes the activity, closing the mirror screen.
            Toast.makeText(activity, "需要相机权限才能使用镜子功能", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
