/*
 * Holds the Statuscode of a server reply and moves it between Gson JSON and Parceler's bean
 * serialization. writeJson and readJson stream the single field using numeric indexes that
 * fieldWriter and fieldReader map to names. readJson keeps only the entry whose index is 3 and
 * skips all others.
 */
package com.tormeria.numberbookdirectory.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.AdapterFactory;
import common.JsonFieldReader;
import common.JsonFieldWriter;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class DefaultResponse {

    @Expose
    private Statuscode statuscode;

    /**
     * @return The statuscode
     */
    public Statuscode getStatuscode() {
        return statuscode;
    }

    /**
     * @param statuscode The Statuscode
     */
    public void setStatuscode(Statuscode statuscode) {
        this.statuscode = statuscode;
    }

    public final void writeJson(Gson gson, JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // the field never holds this object, so it is always written
        if ((Object) this != statuscode) {
            fieldWriter.writeName(writer, 49);
            // The adapter is looked up through AdapterFactory, which is given the value itself.
            AdapterFactory.getAdapter(gson, Statuscode.class, statuscode).write(writer, statuscode);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Unknown members are skipped with skipValue, so extra keys in the reply don't break
            // parsing.
            if (fieldIndex != 3) {
                reader.skipValue();
                continue;
            }
            if (hasValue) {
                statuscode = gson.getAdapter(Statuscode.class).read(reader);
                continue;
            }
            // A JSON null clears the field, and nextNull consumes the token. Without that, the
            // next readFieldIndex would land on the value instead of a name.
            statuscode = null;
            reader.nextNull();
        }
        reader.endObject();
    }

}
