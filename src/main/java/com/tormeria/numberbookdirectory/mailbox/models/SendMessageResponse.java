/*
 * Carries the server's reply to sending a message. Its only content is a nested status object,
 * read from the JSON key statuscode. Parceler's BEAN mode copies it through the getter and setter.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class SendMessageResponse {

    @SerializedName("statuscode")
    @Expose
    private Statuscode statuscode;

    /**
     * @return The statuscode
     */
    public Statuscode getStatuscode() {
        return statuscode;
    }

    /**
     * @param statuscode The statuscode
     */
    public void setStatuscode(Statuscode statuscode) {
        this.statuscode = statuscode;
    }

}
