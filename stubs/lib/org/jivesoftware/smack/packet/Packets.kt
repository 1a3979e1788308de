package org.jivesoftware.smack.packet

/**
 * STAND-IN (see org.jivesoftware.smack.XMPPConnection): the fork's packets. Sign-in is always refused, so no
 * packet is ever sent and none keeps what the service puts in it.
 */
interface PacketExtension

/** The fork's delivery receipt: the id of the message it answers, in the receipts namespace. */
class Chat_Message_Pextention(id: String, namespace: String) : PacketExtension

class Message(to: String, type: Type) {
    fun addExtension(extension: PacketExtension) {}

    fun setPacketID(id: String) {}

    enum class Type { headline, allchats }
}
