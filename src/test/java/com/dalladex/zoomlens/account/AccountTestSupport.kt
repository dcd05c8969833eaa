package com.dalladex.zoomlens.account

import com.dalladex.zoomlens.idleUntil
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** Runs a suspend call off the main thread while the main looper keeps running. */
fun <T> callOffMain(block: suspend () -> T): T {
    val future = CompletableFuture.supplyAsync { runBlocking { block() } }
    idleUntil { future.isDone }
    return future.get(1, TimeUnit.SECONDS)
}
