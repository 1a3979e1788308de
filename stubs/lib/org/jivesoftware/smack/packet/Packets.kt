package org.jivesoftware.smack.packet

/** STAND-IN (see org.jivesoftware.smack.XMPPConnection): the fork's packets, kept as the service builds them. */
interface PacketExtension

/** The fork's delivery receipt: the id of the message it answers, in the receipts namespace. */
class Chat_Message_Pextention(val id: String, val namespace: String) : PacketExtension

class Message(val to: String, val type: Type) {
    var packetID: String? = null
    val extensions = ArrayList<PacketExtension>()

    fun addExtension(extension: PacketExtension) {
        extensions.add(extension)
    }

    enum class Type { headline, allchats }
}
