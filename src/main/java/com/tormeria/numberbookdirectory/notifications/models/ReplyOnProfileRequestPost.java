package com.tormeria.numberbookdirectory.notifications.models;

import com.google.gson.annotations.Expose;

import org.parceler.Parcel;

/**
 * The reply to a profile request: the request's id, and "1" to accept or "2" to decline.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ReplyOnProfileRequestPost {

    @Expose
    private String id;

    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
