/*
 * Holds one chat message as a bean: its text, whether the user sent it, and a creation time. Gson
 * maps the fields from the JSON keys Message, IsSentByUser and Created. Parceler's BEAN mode
 * copies the fields through the getters and setters, which Message$$Parcelable calls.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Message {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("IsSentByUser")
    @Expose
    private Boolean isSentByUser;
    /**
     * Boxed types allow null here, and the parcel format keeps that null through its marker int.
     */
    @SerializedName("Created")
    @Expose
    private Long created;

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The isSentByUser
     */
    public Boolean getIsSentByUser() {
        return isSentByUser;
    }

    /**
     * @param isSentByUser The IsSentByUser
     */
    public void setIsSentByUser(Boolean isSentByUser) {
        this.isSentByUser = isSentByUser;
    }

    /**
     * @return The created
     */
    public Long getCreated() {
        return created;
    }

    /**
     * @param created The Created
     */
    public void setCreated(Long created) {
        this.created = created;
    }

}
