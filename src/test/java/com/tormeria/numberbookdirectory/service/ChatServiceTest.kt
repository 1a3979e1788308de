package com.tormeria.numberbookdirectory.service

import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.ui.XmppDialogActivity
import com.tormeria.numberbookdirectory.utilities.AppUtils
import org.jivesoftware.smack.packet.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.Socket

/** The older version's chat service, against a chat server on this machine that the Smack stand-in reaches. */
@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ServerSocket(0)
    private lateinit var service: org.robolectric.android.controller.ServiceController<Xmpp_service>

    @Before
    fun setUp() {
        Xmpp_service.connection = null
        AppUtils.savePreference(app, "1", "ISCHAT")
        AppUtils.savePreference(app, server.localPort.toString(), "Port")
    }

    @After
    fun tearDown() {
        if (::service.isInitialized) service.destroy()
        server.close()
    }

    @Test
    fun theMainScreenStartsTheServiceWhichSignsInOnceTheServerAnswersAndShowsARefusedSignIn() {
        val closed = ServerSocket(0).apply { close() }.localPort
        AppUtils.savePreference(app, closed.toString(), "Port")
        AppUtils.savePreference(app, "127.0.0.1", "Server")
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals(Xmpp_service::class.java.name, shadowOf(main).nextStartedService.component?.className)
        service = Robolectric.buildService(Xmpp_service::class.java).create()
        Thread.sleep(500)
        server.close()
        val reopened = ServerSocket(closed)
        try {
            var client: Socket? = null
            Thread { client = reopened.accept() }.start()
            waitFor { client != null }
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(XmppDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            reopened.close()
        }
    }

    @Test
    fun aMessageSentWhileSignedOutWakesASignInAndSigningOutClosesTheConnection() {
        service = Robolectric.buildService(Xmpp_service::class.java).create()
        AppUtils.savePreference(app, "127.0.0.1", "Server")
        Xmpp_service.sendMessage(Message("70222222@127.0.0.1", Message.Type.headline))
        var client: Socket? = null
        Thread { client = server.accept() }.start()
        waitFor(2) { client != null } // before the service's own retry, three seconds on
        waitFor { Xmpp_service.connection?.isConnected == true }
        service.get().destroyApp(false)
        waitFor { Xmpp_service.connection == null }
        assertEquals(-1, client!!.getInputStream().read())
    }

    @Test
    fun restartingTheServiceStartsItThroughTheWidgetProvider() {
        service = Robolectric.buildService(Xmpp_service::class.java).create()
        Xmpp_service.restartService()
        waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(Xmpp_service::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun reconnectingWaitsThreeSecondsTwiceThenTenThenAMinuteAfterTwelveTries() {
        assertEquals(listOf(3000, 3000, 10000, 10000, 60000), listOf(0, 1, 2, 12, 13).map { Xmpp_service.getReconnectDelay(it) })
    }
}
