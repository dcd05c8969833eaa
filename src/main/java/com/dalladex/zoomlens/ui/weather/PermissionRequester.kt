/*
 * Turns runtime permission results into stored callbacks and reads the last known location. A
 * caller stores a PendingRequest for a fragment. handlePermissionResult removes that entry. For a
 * granted request with code 1002, it hands the location callback to requestLocation instead of
 * calling onGranted.
 */
package com.dalladex.zoomlens.ui.weather

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import com.dalladex.zoomlens.R
import java.util.WeakHashMap

/**
 * 处理运行时权限申请结果，并读取系统最近一次定位。
 */
internal object PermissionRequester {

    data class PendingRequest(
        val onLocationGranted: ((Double, Double) -> Unit)? = null,
        val onGranted: (() -> Unit)? = null,
        val onDenied: ((reason: String) -> Unit)? = null,
    )

    /**
     * Weak keys let an entry vanish once its fragment is unreferenced; each entry is removed on
     * its first matching result, so its callbacks fire at most once.
     */
    val pendingRequests = WeakHashMap<Fragment, PendingRequest>()

    /** 从 GPS/网络 Provider 取精度最高的最近位置；取不到或出错时回调 [onDenied]。 */
    @SuppressLint("MissingPermission")
    fun requestLocation(
        fragment: Fragment,
        onLocationGranted: (lat: Double, lug: Double) -> Unit,
        onDenied: (reason: String) -> Unit,
    ) {
        try {
            val lm = fragment.requireContext()
                .getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            var bestLocation: Location? = null
            for (p in providers) {
                if (lm.isProviderEnabled(p)) {
                    val loc = lm.getLastKnownLocation(p)
                    // A smaller accuracy value is a tighter radius: with GPS at 20 m and network
                    // at 100 m, the GPS fix is kept.
                    if (loc != null && (bestLocation == null || loc.accuracy < bestLocation.accuracy)) {
                        bestLocation = loc
                    }
                }
            }
            if (bestLocation != null) {
                onLocationGranted(bestLocation.latitude, bestLocation.longitude)
            } else {
                onDenied(fragment.getString(R.string.city_picker_locate_failed))
            }
        } catch (e: Exception) {
            onDenied(fragment.getString(R.string.city_picker_locate_failed))
        }
    }

    fun handlePermissionResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Other request codes return before pendingRequests is touched, so a stored entry stays in
        // place.
        if (requestCode != 1001 && requestCode != 1002) return

        val pending = pendingRequests.remove(fragment)
        val onLocationOk = pending?.onLocationGranted
        val onOk = pending?.onGranted
        val onFail = pending?.onDenied

        // One granted entry among the results is enough to count as granted.
        val granted = grantResults.isNotEmpty() && grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            // 定位请求（1002）授权后直接读取位置
            if (requestCode == 1002 && onLocationOk != null) {
                requestLocation(
                    fragment = fragment,
                    onLocationGranted = onLocationOk,
                    onDenied = { reason -> onFail?.invoke(reason) },
                )
                return
            }
            onOk?.invoke()
            return
        }

        // No rationale for the first permission means a permanent denial; an empty array yields
        // null, which is not false, so the plain denied message is used.
        val reason = if (permissions.firstOrNull()?.let { fragment.shouldShowRequestPermissionRationale(it) } == false) {
            R.string.permission_denied_permanently
        } else {
            R.string.permission_denied
        }
        onFail?.invoke(fragment.getString(reason))
    }
}
