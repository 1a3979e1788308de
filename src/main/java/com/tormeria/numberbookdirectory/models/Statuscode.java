/*
 * Carries a status code string and a captcha string, both exposed to Gson and to Parceler's bean
 * serialization. writeJson emits captchaB64 under field index 44 and code under 14, each through
 * fieldWriter. readJson takes index 5 as captchaB64 and 8 as code, and skips any other member.
 */
package com.tormeria.numberbookdirectory.models;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.JsonFieldReader;
import common.JsonFieldWriter;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Statuscode {

    @Expose
    private String code;

    @Expose
    private String captchaB64;

    /**
     * @return The captchaB64
     */
    public String getCaptchaB64() {
        return captchaB64;
    }

    /**
     * @param captchaB64 The CaptchaB64
     */
    public void setCaptchaB64(String captchaB64) {
        this.captchaB64 = captchaB64;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The Code
     */
    public void setCode(String code) {
        this.code = code;
    }

    public final void writeJson(JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // the fields never hold this object, so both are always written
        if ((Object) this != captchaB64) {
            fieldWriter.writeName(writer, 44);
            writer.value(captchaB64);
        }
        if ((Object) this != code) {
            fieldWriter.writeName(writer, 14);
            writer.value(code);
        }
        writer.endObject();
    }

    public final void readJson(JsonReader reader, JsonFieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Each wanted field accepts a string, a number read as text through nextString, or a
            // boolean turned into "true" or "false". A JSON null sets the field to null.
            if (fieldIndex != 5) {
                if (fieldIndex != 8) {
                    // Unknown members are skipped, so extra fields in the reply are ignored.
                    reader.skipValue();
                    continue;
                }
                if (hasValue) {
                    code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                code = null;
            } else {
                if (hasValue) {
                    captchaB64 = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                captchaB64 = null;
            }
            // Reached only for a null value of a known field, which must still be consumed before
            // the next name is read.
            reader.nextNull();
        }
        reader.endObject();
    }

}
