/*
 * Plain data holder for a request: id, name, number, image and an int status. Parceler serializes
 * it through its getters and setters, and RequestModel$$Parcelable calls them in a fixed order.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import org.parceler.Parcel;

/**
 * BEAN serialization goes through the getter and setter pairs, which is why the empty constructor
 * below is kept.
 */
@Parcel(Parcel.Serialization.BEAN)
public class RequestModel {

    private String requestId;
    private String requestName;
    private String requestNumber;
    private String requestImage;
    private int requestStatus;

    public RequestModel() {
    }

    /**
     * The argument order (id, name, number, image, status) differs from the parcel order (name,
     * number, id, image, status), so callers must follow this signature.
     */
    public RequestModel(String requestId, String requestName, String requestNumber, String requestImage, int requestStatus) {
        this.requestId = requestId;
        this.requestName = requestName;
        this.requestImage = requestImage;
        this.requestStatus = requestStatus;
        this.requestNumber = requestNumber;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public String getRequestImage() {
        return requestImage;
    }

    public void setRequestImage(String requestImage) {
        this.requestImage = requestImage;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
