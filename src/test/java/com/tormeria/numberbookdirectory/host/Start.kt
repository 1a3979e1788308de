package com.tormeria.numberbookdirectory.host

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.CompoundButton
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The host's part, which a device plays elsewhere: Robolectric starts the app as the launcher would and
 * prints what the screen shows. Lines on standard input then act on it, as a finger would:
 * `type ID TEXT`, `click ID` (or the text of a control that has no id), `allow` or `deny` what a permission prompt or
 * the page for drawing over other apps asks, `back`, `start .CLASS [KEY=VALUE]`, `call NUMBER` (a call that rings, ends
 * and is logged; the calls that the app places are played the same way), `contact NAME NUMBER` (a contact in its address book),
 * `copy TEXT` (another app's text on the clipboard), `quit`. Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private lateinit var activity: Activity

    @Test
    fun launch() {
        // The phone's call log and address book, which `call` and `contact` fill.
        Robolectric.setupContentProvider(FakeCallLog::class.java, CallLog.AUTHORITY)
        val book = Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY)
        activity = open(RegistrationActivity::class.java, null)
        show()
        while (true) {
            val line = readLine()?.trim() ?: return
            val words = line.split(Regex("\\s+"), 3)
            when (words[0]) {
                "type" -> find<EditText>(words[1])?.setText(words.getOrElse(2) { "" }) ?: println("no view ${words[1]}")
                "click" -> line.removePrefix("click").trim().let { name ->
                    (find<View>(name) ?: screens().firstNotNullOfOrNull { named(it, name) })
                        ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() }?.performClick() ?: tap(it) }
                        ?: println("no view $name")
                }
                "allow", "deny" -> page?.let {
                    // The user's switch on the page, then back to the app with the page's result.
                    ShadowSettings.setCanDrawOverlays(words[0] == "allow")
                    shadowOf(activity).receiveResult(it, Activity.RESULT_CANCELED, null)
                    controllers[activity]?.resume()
                    page = null
                } ?: shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let {
                    answered = it
                    if (words[0] == "allow") shadowOf(activity.application).grantPermissions(*it.requestedPermissions)
                    val result = if (words[0] == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                    activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { result })
                } ?: println("no permission is asked")
                "back" -> panels().firstOrNull()?.let { panel ->
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { panel.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                } ?: dialog()?.onBackPressed() ?: activity.onBackPressed()
                "call" -> call(words.getOrElse(1) { "" }, outgoing = false)
                // Another app puts TEXT on the phone's clipboard while the app is left; then the app is come back to.
                "copy" -> controllers[activity]?.run {
                    pause().stop()
                    activity.getSystemService(android.content.ClipboardManager::class.java)
                        .setPrimaryClip(android.content.ClipData.newPlainText("", line.removePrefix("copy").trim()))
                    restart().resume()
                }
                "contact" -> line.removePrefix("contact").trim().let { book.add(++contacts, it.substringBeforeLast(' '), listOf(it.substringAfterLast(' '))) }
                // As `adb shell am start -n PACKAGE/CLASS -e KEY VALUE` would: a screen that no menu opens.
                "start" -> if (runCatching { Class.forName(activity.packageName + words[1]) }.isFailure) println("no screen ${words[1]}")
                else activity.startActivity(android.content.Intent().setClassName(activity, activity.packageName + words[1]).apply {
                    words.getOrNull(2)?.split('=', limit = 2)?.let { (key, value) -> putExtra(key, value) }
                })
                "quit" -> return
                "" -> {}
                else -> println("type ID TEXT | click ID or TEXT | allow | deny | back | start .CLASS [KEY=VALUE] | call NUMBER | contact NAME NUMBER | copy TEXT | quit")
            }
            show()
        }
    }

    private val started = ArrayList<Pair<Activity, android.content.Intent>>()
    private val services = HashMap<String, android.app.Service>()
    private var answered: ShadowActivity.PermissionsRequest? = null
    /** The phone's page for drawing over other apps, while it covers the app. */
    private var page: android.content.Intent? = null
    private var contacts = 0
    private var toasts = 0
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** Creates the activity and, unless it finished in onCreate (a device then skips straight to onDestroy), starts and shows it. */
    private fun open(type: Class<out Activity>, intent: android.content.Intent?): Activity =
        Robolectric.buildActivity(type, intent).create().apply {
            if (!get().isFinishing) controllers[start().postCreate(null).resume().visible().get()] = this
        }.get()

    /** The topmost dialog shown over the current activity: its context, unwrapped, is that activity. */
    private fun dialog(): android.app.Dialog? = ShadowDialog.getShownDialogs().lastOrNull { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** Windows that the app adds over other apps (the caller-ID popups), topmost first. */
    private fun overlays(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter {
        (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    }.reversed()

    /** The app's windows that pop up over a screen: a shown popup menu, or the list of an open spinner, topmost first. */
    private fun panels(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter {
        (it.layoutParams as? WindowManager.LayoutParams)?.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW
    }.reversed()

    /** What is on screen: windows over other apps, a list popped up, a dialog over the activity, then the activity. */
    private fun screens(): List<View> =
        overlays() + panels() + listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)

    /**
     * A call, as a phone plays it: the call screen covers the app and the call is in the log. One that comes in rings: the
     * app's receiver hears PHONE_STATE and the call state is ringing. One that the app placed is announced to its receiver by
     * NEW_OUTGOING_CALL and goes off-hook. The call ends a few seconds later, and the app is given back.
     */
    private fun call(number: String, outgoing: Boolean) {
        val telephony = shadowOf(activity.application.getSystemService(TelephonyManager::class.java))
        controllers[activity]?.pause()?.stop()
        FakeCallLog.calls.add((number to System.currentTimeMillis()).also { if (outgoing) FakeCallLog.outgoing.add(it) })
        if (outgoing) activity.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_NEW_OUTGOING_CALL)
            .putExtra(android.content.Intent.EXTRA_PHONE_NUMBER, number)).also { shadowOf(Looper.getMainLooper()).idle() }
        // The app's detector waits three seconds on ringing and one on idle before it reads the log.
        listOf(if (outgoing) Triple(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.CALL_STATE_OFFHOOK, 100)
            else Triple(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.CALL_STATE_RINGING, 100),
            Triple(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE, 40)).forEach { (extra, state, frames) ->
            activity.sendBroadcast(android.content.Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
            telephony.setCallState(state, number)
            repeat(frames) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); draw(); Thread.sleep(50) }
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                println("== call ${if (outgoing) "to" else "from"} $number ==")
                overlays().reversed().forEach { print(it, "") }
            }
        }
        controllers[activity]?.restart()?.resume()
    }

    /** A finger's tap at the middle of [view], for a control that reads touches rather than clicks (a list's rows). */
    private fun tap(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { (x, y) ->
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, x + view.width / 2f, y + view.height / 2f, 0))
        }
    }

    /** The shown view with the app's id [name], or else with the framework's (a dialog's `button1`). */
    private fun <T : View> find(name: String): T? = listOf(activity.packageName, "android").firstNotNullOfOrNull { owner ->
        activity.resources.getIdentifier(name, "id", owner).takeIf { it != 0 }?.let { id -> screens().firstNotNullOfOrNull { it.findViewById<T>(id) } }
    }

    /** The shown view whose text or description is [name], for controls that have no id. */
    private fun named(view: View, name: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if ((view as? TextView)?.text?.toString() == name || view.contentDescription?.toString() == name) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { named(group.getChildAt(it), name) } }
    }

    /** Lets the app's main thread, its clock and its requests run for a second, follows an activity it starts, and prints the screen. */
    private fun show() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); draw(); Thread.sleep(50) }
        // An activity that the app recreates (for a new language) goes on as a new instance of the same screen.
        if (activity.isDestroyed) controllers.remove(activity)?.let { activity = it.get(); controllers[activity] = it }
        // Android runs the services that the app starts: created once, then told of each start.
        generateSequence { shadowOf(activity.application).nextStartedService }.forEach {
            services.getOrPut(it.component!!.className) {
                Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(android.app.Service::class.java), it).create().get()
            }.onStartCommand(it, 0, services.size)
        }
        val intent = shadowOf(activity).nextStartedActivity
        if (intent?.component != null) {
            val next = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            started.add(activity to intent)
            // The screen beneath is paused while the new one covers it, and resumed when it is back.
            controllers[activity]?.pause()
            activity = open(next, intent)
            return show()
        }
        intent?.let { println("-> ${it.action} ${it.data ?: it.extras ?: ""}") }
        // The phone places the call that the app asks for, to the number without its separators.
        if (intent?.action == android.content.Intent.ACTION_CALL)
            call(android.telephony.PhoneNumberUtils.stripSeparators(intent.data!!.schemeSpecificPart), outgoing = true)
        // The phone's page for drawing over other apps covers the app until the user answers it.
        if (intent?.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) controllers[activity]?.pause().also { page = intent }
        if (page != null) return println("== drawing over other apps: allow | deny ==")
        // A finished activity gives the screen back to the one that started it, with its result.
        if (activity.isFinishing && started.isNotEmpty()) {
            val (previous, intent) = started.removeAt(started.size - 1)
            controllers.remove(activity)?.pause()
            shadowOf(previous).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            controllers[previous]?.resume()
            activity = previous
            return show()
        }
        println("== ${activity.javaClass.simpleName} ==")
        screens().reversed().forEach { print(it, "") }
        // A toast shows once, below the screen that it came over.
        shadowOf(activity.application).shownToasts.let { shown ->
            shown.drop(toasts).forEach { println("(toast) ${ReflectionHelpers.getField<String>(Shadow.extract(it), "text")}") }
            toasts = shown.size
        }
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
            ?.let { println("asks for ${it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') }}: allow | deny") }
    }

    /** A phone's screen lays out and draws its views each frame: lists fill their rows in, a drawer slides open. */
    private fun draw() = (overlays() + panels() + activity.window.decorView).forEach { window ->
        // The activity fills the screen; a window over other apps is as tall as its content, a popped-up list as wide too.
        val mode = if (window === activity.window.decorView) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        val panel = window in panels()
        val width = window.layoutParams.width.takeIf { panel && it > 0 }
        window.measure(View.MeasureSpec.makeMeasureSpec(width ?: 1080, if (panel && width == null) mode else View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, mode))
        window.layout(0, 0, 1080, window.measuredHeight)
        window.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, maxOf(window.measuredHeight, 1), android.graphics.Bitmap.Config.ARGB_8888)))
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when (view) {
            is EditText -> println("$indent[field $id] ${view.text.ifEmpty { view.hint ?: "" }}${view.error?.let { "  ! $it" } ?: ""}")
            is CompoundButton -> println("$indent[${if (view.isChecked) "on" else "off"} $id] ${view.text}")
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
