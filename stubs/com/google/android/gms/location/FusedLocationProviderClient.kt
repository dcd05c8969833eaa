// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location).
// Instead of Google Play services it asks the platform LocationManager: the last known fix of its
// providers, or one fresh fix through LocationManagerCompat.getCurrentLocation. Results come as real
// play-services-tasks Tasks.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(private val context: Context) {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The newest last known fix over the enabled providers, or null when none has one. */
    val lastLocation: Task<Location?>
        get() {
            checkPermission()
            val newest = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            return Tasks.forResult(newest)
        }

    /**
     * One fresh fix from the provider the priority asks for (GPS first for high accuracy, the
     * network first otherwise); null when no provider is enabled or none answers in time.
     */
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location?> {
        checkPermission()
        val source = if (cancellationToken != null) {
            TaskCompletionSource<Location?>(cancellationToken)
        } else {
            TaskCompletionSource<Location?>()
        }
        val order = if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        val enabled = locationManager.getProviders(true)
        val provider = order.firstOrNull { it in enabled }
        if (provider == null) {
            source.trySetResult(null)
            return source.task
        }
        val signal = CancellationSignal()
        cancellationToken?.onCanceledRequested { signal.cancel() }
        LocationManagerCompat.getCurrentLocation(
            locationManager, provider, signal, ContextCompat.getMainExecutor(context)
        ) { location -> source.trySetResult(location) }
        return source.task
    }

    private fun checkPermission() {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission")
        }
    }
}
