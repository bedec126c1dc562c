package com.teamdev.jxbrowser.view.compose

import javax.swing.SwingUtilities

/**
 * Runs [action] on the AWT event thread, and returns its result.
 */
fun <T> onUiThread(action: () -> T): T {
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(action) }
    return result!!.getOrThrow()
}

/**
 * Waits up to 20 seconds for [condition], checking it every 100 ms.
 */
fun waitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.nanoTime() + 20_000_000_000L
    while (!condition()) {
        check(System.nanoTime() < deadline) { "Timed out waiting for $what." }
        Thread.sleep(100)
    }
}
