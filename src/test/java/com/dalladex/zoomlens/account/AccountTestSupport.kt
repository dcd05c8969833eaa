package com.dalladex.zoomlens.account

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** Runs the main looper until [done] holds; network replies arrive on other threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs a suspend call off the main thread while the main looper keeps running. */
fun <T> callOffMain(block: suspend () -> T): T {
    val future = CompletableFuture.supplyAsync { runBlocking { block() } }
    idleUntil { future.isDone }
    return future.get(1, TimeUnit.SECONDS)
}
