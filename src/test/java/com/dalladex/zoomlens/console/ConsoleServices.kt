package com.dalladex.zoomlens.console

/** What the host provides before the app starts: the stubs/ servers on loopback and the device's cameras. */
object ConsoleServices {
    fun start() {
    }
}
