package com.tormeria.numberbookdirectory.host

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The host's main thread runs only while a test lets it: replies that the app receives on the main thread
 * (Retrofit's callbacks, LiveData) need it idled while the test waits, and its clock moves only as the test
 * moves it (timers).
 */
fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs a suspending call off the main thread while the main thread turns. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> await(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    waitFor { result.isCompleted }
    return runBlocking { result.await() }
}
