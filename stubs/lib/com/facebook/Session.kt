package com.facebook

import android.app.Activity
import android.content.Intent

/**
 * STAND-IN for the Facebook SDK 3.x Session (a sign-in service, not rebuilt here): nobody is signed in, so
 * there is no active session to hand a result to.
 */
class Session private constructor() {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false

    companion object {
        @JvmStatic
        fun getActiveSession(): Session? = null
    }
}
