package com.tormeria.numberbookdirectory.mailbox.models;

import org.parceler.Parcel;

/**
 * The server's reply to RetrieveConversation; APIService checks only that one came, and hands it on wrapped.
 */
@Parcel(Parcel.Serialization.BEAN)
public class RetrieveConversationResponse {
}
