package com.google.android.gms.analytics

/**
 * STAND-IN for Google Analytics' Tracker (play-services-analytics is not on Maven Central, and no analytics
 * service is reached here): the screen name is kept and each hit is dropped.
 */
class Tracker {
    var screenName: String? = null

    fun send(hit: Map<String, String>) {}
}

/** STAND-IN (see Tracker): hits as the maps Tracker.send takes. */
object HitBuilders {
    open class HitBuilder {
        protected val fields = HashMap<String, String>()

        fun build(): Map<String, String> = HashMap(fields)
    }

    class AppViewBuilder : HitBuilder()

    class EventBuilder : HitBuilder() {
        fun setCategory(category: String) = apply { fields["&ec"] = category }

        fun setAction(action: String) = apply { fields["&ea"] = action }
    }
}
