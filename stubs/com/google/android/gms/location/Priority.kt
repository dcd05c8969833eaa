// Stand-in for com.google.android.gms.location.Priority (play-services-location): the request priority
// the fused client takes; the value is the one the real constant carries.
package com.google.android.gms.location

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}
