package com.dalladex.zoomlens.console

import android.net.Uri
import authserver.AuthServer
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.tools.TestCameras
import weatherserver.WeatherServer

/**
 * What the host provides before the app starts: the stubs/ servers on the loopback ports the app's settings
 * (weather_base_url, auth_base_url) name, and a back and a front camera.
 */
object ConsoleServices {
    fun start() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        WeatherServer.start(Uri.parse(context.getString(R.string.weather_base_url)).port)
        AuthServer.start(Uri.parse(context.getString(R.string.auth_base_url)).port) { println("[auth server] $it") }
        TestCameras.register()
    }
}
