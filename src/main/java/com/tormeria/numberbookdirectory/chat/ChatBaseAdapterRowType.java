/*
 * The row layouts the chat adapter distinguishes, in left and right pairs; each ordinal is used as
 * a view type, so reordering or adding constants changes the adapter's view types and count.
 */
package com.tormeria.numberbookdirectory.chat;

public enum ChatBaseAdapterRowType {
    LEFT_CHAT_TEXT,
    RIGHT_CHAT_TEXT,
    LEFT_CHAT_IMAGE,
    RIGHT_CHAT_IMAGE,
    LEFT_CHAT_FILE,
    RIGHT_CHAT_FILE,
    LEFT_CHAT_RECORD,
    RIGHT_CHAT_RECORD,
    LEFT_CHAT_LOCATION,
    RIGHT_CHAT_LOCATION,
    LEFT_CHAT_AUDIO,
    RIGHT_CHAT_AUDIO,
    LEFT_CHAT_VIDEO,
    RIGHT_CHAT_VIDEO,
    LEFT_CHAT_DOCUMENT,
    RIGHT_CHAT_DOCUMENT;

    /**
     * Null or unknown names fall back to LEFT_CHAT_TEXT instead of throwing.
     */
    public static ChatBaseAdapterRowType fromString(String value)   {
    	ChatBaseAdapterRowType chatBaseAdapterRowType;

        try {
            chatBaseAdapterRowType = ChatBaseAdapterRowType.valueOf(value);
        } catch(Exception e)    {
            chatBaseAdapterRowType = LEFT_CHAT_TEXT;
        }
        return chatBaseAdapterRowType;
    }
}
