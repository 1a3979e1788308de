/*
 * Status of a chat row's file. fromString maps an exact constant name to its constant and returns
 * NOT_FILE for null or any other value, because valueOf's exceptions are caught.
 */
package com.tormeria.numberbookdirectory.chat;

public enum ChatBaseAdapterFileStatus {
    NOT_FILE, 
    FILE_PLAYING, 
    FILE_PAUSED, 
    FILE_PENDING, 
    FILE_IN_PROGRESS,
    FILE_COMPLETED, 
    FILE_STARTING;

    public static ChatBaseAdapterFileStatus fromString(String value)   {
    	ChatBaseAdapterFileStatus chatBaseAdapterRowType;

        try {
            chatBaseAdapterRowType = ChatBaseAdapterFileStatus.valueOf(value);
        } catch(Exception e)    {
            chatBaseAdapterRowType = NOT_FILE;
        }
        return chatBaseAdapterRowType;
    }
}
