package com.tormeria.numberbookdirectory.host

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/**
 * The host's part, which a device plays elsewhere: Robolectric starts the app as the launcher would, and the
 * screen's contents are printed. Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        println("== ${activity.javaClass.simpleName} ==")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is EditText -> println("$indent[field] ${view.text.ifEmpty { view.hint ?: "" }}")
            is Button -> println("$indent[button] ${view.text}")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
            is ImageView -> if (view.drawable != null) println("$indent[image] ${view.contentDescription ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
