/*
 * Drives CompassActivity under Robolectric through its sensor and location inputs and reads the
 * results back from its bound views. The heading test registers a shadow rotation-vector sensor
 * before the activity is built. It then pushes rotation events through the shadow SensorManager
 * and checks the direction label and degrees. The location tests set permission and a cached or
 * simulated fix on the shadow LocationManager around building the activity. The geocoder shadow at
 * the end records which thread asked it for an address.
 */
package com.dalladex.zoomlens.tools

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Looper.getMainLooper
import com.dalladex.zoomlens.idleUntil
import com.dalladex.zoomlens.ui.compass.CompassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

/** Compass: heading from the rotation-vector sensor, location from the location stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompassTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Turns the (flat) device so that its top points [heading] degrees clockwise from north. */
    private fun face(sensor: Sensor, heading: Int) {
        // A turn by θ about the device's z axis is the unit quaternion (0, 0, sin(θ/2), cos(θ/2)),
        // and θ is -heading so that a positive heading turns the top clockwise. For 90°, half is
        // -45°, which gives z ≈ -0.7071 and w ≈ 0.7071.
        val half = Math.toRadians(-heading / 2.0)
        val event = SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The same event goes out 40 times in a row, and the assertions after each call expect the
        // display to show this heading by then.
        repeat(40) { shadowOf(sm).sendSensorEventToListeners(event) }
    }

    private fun assertHeading(activity: CompassActivity, label: String, degrees: Int) {
        // The direction text is the label and the degrees joined by one space, and destructuring
        // throws if there is no space.
        val (shownLabel, shownDegrees) = activity.binding.tvDirection.text.split(" ")
        assertEquals(label, shownLabel)
        val d = shownDegrees.removeSuffix("°").toInt()
        // This passes within one degree either way, across north too: for a shown 359 against 0,
        // (359 - 0 + 360) % 360 = 359 but (0 - 359 + 360) % 360 = 1.
        assertTrue("$d° for $degrees°", (d - degrees + 360) % 360 <= 1 || (degrees - d + 360) % 360 <= 1)
    }

    @Test
    fun headingAndEightDirectionsFollowTheSensorOverSeveralTurns() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // The sensor is added before the activity is built, so it already exists when the activity
        // is set up.
        shadowOf(sm).addSensor(rotation)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()

        // Index i stands for i × 45°, from 北 at 0° round to 西北 at 315°.
        val labels = listOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
        labels.forEachIndexed { i, label ->
            face(rotation, i * 45)
            assertHeading(activity, label, i * 45)
        }
        // Three turns and a quarter anticlockwise in 30° steps, from 315° to 225°.
        for (step in 1..39) face(rotation, (315 - 30 * step + 3600) % 360)
        // Step 39 sends 315 - 1170 + 3600 = 2745, and 2745 % 360 = 225. The + 3600 keeps the left
        // side of % non-negative, because Kotlin's % keeps the sign of a negative operand.
        assertHeading(activity, "西南", 225)
    }

    @Test
    @Config(shadows = [ThreadNotingGeocoder::class])
    fun locationShowsTheLastFixAsCoordinates() {
        // The permission and the cached GPS fix are both in place before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; time = System.currentTimeMillis()
        }
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // Running the posted main-thread work fills in the coordinate lines before they are read.
        shadowOf(getMainLooper()).idle()

        assertEquals("纬度：31.2304", activity.binding.tvLatitude.text.toString())
        assertEquals("经度：121.4737", activity.binding.tvLongitude.text.toString())
        // The host's geocoder knows no address, so the place line falls back to the coordinates.
        idleUntil { activity.binding.tvLocation.text.toString() == "31.2304, 121.4737" }
        // askedOnMainThread starts as null, so this fails both when the geocoder was never asked
        // and when it was asked on the main thread.
        assertEquals(false, ThreadNotingGeocoder.askedOnMainThread)
    }

    @Test
    fun withoutACachedFixAFreshOneIsAwaitedAndWithoutPermissionItIsAsked() {
        // No permission is granted to this first activity, so the location line offers to ask for
        // it.
        val denied = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        assertEquals("未授予定位权限，点击授权", denied.binding.tvLocation.text.toString())
        // Clicking the location row asks for fine and then coarse location.
        denied.binding.layoutLocation.performClick()
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(denied).lastRequestedPermission.requestedPermissions.toList()
        )

        // The second activity has fine location granted but no cached fix, so it shows the waiting
        // text until a fix arrives.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals("正在定位…", activity.binding.tvLocation.text.toString())
        // simulateLocation hands the fix to the listeners registered with the shadow manager, and
        // after that the line switches to the coordinates.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9042; longitude = 116.4074; time = System.currentTimeMillis()
        })
        idleUntil { activity.binding.tvLocation.text.toString() == "39.9042, 116.4074" }
    }
}

/** The host's geocoder for the compass: present, knows no address, and notes whether it was asked on the main thread. */
@Implements(Geocoder::class)
class ThreadNotingGeocoder {
    /**
     * Robolectric routes Geocoder.getFromLocation here. It records whether the caller runs on the
     * main looper and answers with no addresses.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        askedOnMainThread = Looper.myLooper() == Looper.getMainLooper()
        return emptyList()
    }

    companion object {
        /**
         * It is volatile because a worker thread may write it while the test thread reads it, and
         * null means the geocoder was never asked.
         */
        @Volatile var askedOnMainThread: Boolean? = null

        /**
         * JvmStatic is needed because Geocoder.isPresent is static and its shadow must be static
         * too. Returning true reports that a geocoder is available.
         */
        @JvmStatic @Implementation
        fun isPresent() = true
    }
}
