package com.tormeria.numberbookdirectory.call;

/**
 * The chat service's voice calls (Xmpp_service.callManager, never set). No file describes what a call does,
 * so it has no members.
 */
public class CallManager {
}
