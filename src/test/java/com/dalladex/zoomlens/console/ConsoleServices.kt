package com.dalladex.zoomlens.console

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import authserver.AuthServer
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.tools.TestCameras
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin
import weatherserver.WeatherServer

/**
 * What the host provides before the app starts: the stubs/ servers on the loopback ports the app's settings
 * (weather_base_url, auth_base_url) name, a back and a front camera, and a rotation-vector sensor.
 */
object ConsoleServices {
    fun start() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A port already taken means another console's server answers there.
        runCatching { WeatherServer.start(Uri.parse(context.getString(R.string.weather_base_url)).port) }
            .onFailure { println("[weather server] not started: ${it.message}") }
        runCatching { AuthServer.start(Uri.parse(context.getString(R.string.auth_base_url)).port) { println("[auth server] $it") } }
            .onFailure { println("[auth server] not started: ${it.message}") }
        TestCameras.register()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        // Frames follow the console's clock, so an animation moves with `wait` instead of ending at once.
        ShadowChoreographer.setPaused(true)
    }

    /** Turns the (flat) device so that its top points [heading] degrees clockwise from north. */
    fun face(heading: Double) {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val half = Math.toRadians(-heading / 2.0)
        val event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
            .setValues(floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
        repeat(40) { shadowOf(sensors).sendSensorEventToListeners(event) }
    }
}
