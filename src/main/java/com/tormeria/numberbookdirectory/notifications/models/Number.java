/*
 * Holds one phone number string with a nullable primary flag, mapped by Gson to the JSON keys mo
 * and isprimary and parceled through Number$$Parcelable.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Number {


    @SerializedName("mo")
    @Expose
    private String mo;
    @SerializedName("isprimary")
    @Expose
    private Boolean isprimary;


    public String getMo() {
        return mo;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    public Boolean getIsprimary() {
        return isprimary;
    }

    public void setIsprimary(Boolean isprimary) {
        this.isprimary = isprimary;
    }

}
