package com.vungle.sdk

/**
 * STAND-IN for the Vungle SDK's VunglePub (an ad service, not rebuilt here; its 1.x jar was never on Maven):
 * no video is ever available, so none is shown and its listener is never told of one.
 */
object VunglePub {
    /** No video ever plays, so the listener is never told of one and is not kept. */
    @JvmStatic
    fun setEventListener(listener: EventListener?) {}

    @JvmStatic
    fun isVideoAvailable() = false

    /** Shows a video when one is available; here none is, so it shows nothing and says so. */
    @JvmStatic
    fun displayAdvert() = isVideoAvailable()

    interface EventListener {
        fun onVungleAdEnd()
    }
}
