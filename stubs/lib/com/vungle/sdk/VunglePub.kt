package com.vungle.sdk

/**
 * STAND-IN for the Vungle SDK's VunglePub (an ad service, not rebuilt here; its 1.x jar was never on Maven):
 * no video is ever available, so none is shown and its listener is never told of one.
 */
object VunglePub {
    private var eventListener: EventListener? = null

    @JvmStatic
    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    @JvmStatic
    fun isVideoAvailable() = false

    /** Shows a video when one is available; here none is, so it shows nothing and says so. */
    @JvmStatic
    fun displayAdvert() = isVideoAvailable()

    interface EventListener {
        fun onVungleAdEnd()
    }
}
