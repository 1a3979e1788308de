package com.tormeria.numberbookdirectory.host

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * The host's part, which a device plays elsewhere: Robolectric starts the app as the launcher would and
 * prints what the screen shows. Lines on standard input then act on it, as a finger would:
 * `type ID TEXT`, `click ID`, `back`, `quit`. Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private lateinit var activity: Activity

    @Test
    fun launch() {
        activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        show()
        while (true) {
            val words = readLine()?.trim()?.split(Regex("\\s+"), 3) ?: return
            when (words[0]) {
                "type" -> find<EditText>(words[1])?.setText(words.getOrElse(2) { "" })
                "click" -> find<View>(words[1])?.performClick()
                "back" -> activity.onBackPressed()
                "quit" -> return
                else -> println("type ID TEXT | click ID | back | quit")
            }
            show()
        }
    }

    private fun <T : View> find(name: String): T? =
        activity.findViewById<T>(activity.resources.getIdentifier(name, "id", activity.packageName))
            .also { if (it == null) println("no view $name") }

    /** Lets the app's main thread and its requests run, follows an activity it starts, and prints the screen. */
    private fun show() {
        repeat(20) { waitFor { true }; Thread.sleep(50) }
        shadowOf(activity).nextStartedActivity?.let { intent ->
            val next = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(next, intent).setup().get()
            repeat(20) { waitFor { true }; Thread.sleep(50) }
        }
        println("== ${activity.javaClass.simpleName} ==")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when (view) {
            is EditText -> println("$indent[field $id] ${view.text.ifEmpty { view.hint ?: "" }}${view.error?.let { "  ! $it" } ?: ""}")
            is Button -> println("$indent[button $id] ${view.text}")
            is TextView -> if (view.text.isNotEmpty()) println(indent + (if (view.isClickable && id != null) "[$id] " else "") + view.text)
            is ImageView -> if (view.drawable != null) println("$indent[image${id?.let { " $it" } ?: ""}] ${view.contentDescription ?: ""}")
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
