/*
 * Plain bean for one phone entry. Gson maps mo and isprimary to JSON keys of the same names, and
 * Number$$Parcelable carries them in parcels through the getters and setters.
 */
package com.tormeria.numberbookdirectory.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Number {

    @SerializedName("mo")
    @Expose
    private String mo;
    /**
     * A boxed Boolean, so a missing value stays null and the parcel codec keeps that null distinct
     * from false.
     */
    @SerializedName("isprimary")
    @Expose
    private Boolean isprimary;

    /**
     * 
     * @return
     *     The mo
     */
    public String getMo() {
        return mo;
    }

    /**
     * 
     * @param mo
     *     The mo
     */
    public void setMo(String mo) {
        this.mo = mo;
    }

    /**
     * 
     * @return
     *     The isprimary
     */
    public Boolean getIsprimary() {
        return isprimary;
    }

    /**
     * 
     * @param isprimary
     *     The isprimary
     */
    public void setIsprimary(Boolean isprimary) {
        this.isprimary = isprimary;
    }

}
