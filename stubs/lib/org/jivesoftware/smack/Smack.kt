package org.jivesoftware.smack

import org.jivesoftware.smack.packet.Message
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * STAND-IN for the private Smack 3 fork that the older chat service (service/Xmpp_service) was built on: no
 * published Smack has its members (Message.Type.allchats, packet.Chat_Message_Pextention), and no chat server
 * that speaks its protocol can be had. A connection reaches the configured host and port over TCP; sign-in is
 * always refused, so nothing is ever sent.
 */
class ConnectionConfiguration(val host: String, val port: Int)

interface ConnectionListener {
    fun connectionClosed()
}

class XMPPException(message: String?) : Exception(message)

class XMPPConnection(private val config: ConnectionConfiguration) {
    private var socket: Socket? = null
    private val listeners = ArrayList<ConnectionListener>()

    val host: String get() = config.host
    val isConnected: Boolean get() = socket?.isClosed == false
    val isAuthenticated = false

    fun addConnectionListener(listener: ConnectionListener?) {
        listener?.let(listeners::add)
    }

    @Throws(XMPPException::class)
    fun connect() {
        val opened = Socket()
        try {
            opened.connect(InetSocketAddress(config.host, config.port), 10000)
        } catch (e: IOException) {
            opened.close()
            throw XMPPException(e.message)
        }
        socket = opened
    }

    /** No chat server of the fork's protocol can be had: sign-in is refused. */
    @Throws(XMPPException::class)
    fun login(user: String, password: String): Unit = throw XMPPException("not-authorized")

    fun sendPacket(packet: Message): Unit = throw IllegalStateException("Not signed in.")

    fun disconnect() {
        val closed = socket ?: return
        socket = null
        closed.close()
        listeners.forEach { it.connectionClosed() }
    }
}
