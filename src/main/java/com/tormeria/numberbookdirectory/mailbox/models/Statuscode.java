/*
 * Holds a status reply made of a code string and a captcha string. Gson maps them from the JSON
 * keys code and captcha_b64. Parceler's BEAN mode reads and writes both values through the
 * accessors below.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Statuscode {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("captcha_b64")
    @Expose
    private String captchaB64;

    /**
     * @return The captchaB64
     */
    public String getCaptchaB64() {
        return captchaB64;
    }

    /**
     * @param captchaB64 The captcha_b64
     */
    public void setCaptchaB64(String captchaB64) {
        this.captchaB64 = captchaB64;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
