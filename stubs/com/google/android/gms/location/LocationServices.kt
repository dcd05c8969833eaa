// Stand-in for com.google.android.gms.location.LocationServices (play-services-location). Google Play
// services can't run here, so the fused client below reads the platform LocationManager instead.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
