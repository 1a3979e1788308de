/*
 * Phone number entry with a primary flag that can be sent three ways: as a Parcelable through its
 * own writeToParcel and CREATOR, through Parceler bean serialization, and through Gson streaming
 * with writeJson and readJson. Its own parcel format is the string followed by one byte, and the
 * protected constructor reads them back in that order. readJson maps field index 36 to phonenNbr
 * and 15 to isPrimary, and skips everything else.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.JsonFieldReader;
import common.JsonFieldWriter;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class PhoneModel implements Parcelable{

    @Expose
    public String phonenNbr;

    @Expose
    public boolean isPrimary;

    public PhoneModel() {

    }

    public PhoneModel(String phonenNbr, boolean isPrimary){

        this.phonenNbr  = phonenNbr;
        this.isPrimary = isPrimary;
    }

    protected PhoneModel(android.os.Parcel in) {
        phonenNbr = in.readString();
        // Any nonzero byte counts as true; writeToParcel only emits 1 or 0.
        isPrimary = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(phonenNbr);
        dest.writeByte((byte) (isPrimary ? 1 : 0));
    }

    public final void writeJson(JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // the field never holds this object, so it is always written
        if ((Object) this != phonenNbr) {
            fieldWriter.writeName(writer, 41);
            writer.value(phonenNbr);
        }
        // isPrimary is a primitive, so it is written without any check.
        fieldWriter.writeName(writer, 48);
        writer.value(isPrimary);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 15) {
                if (fieldIndex != 36) {
                    reader.skipValue();
                    continue;
                }
                if (hasValue) {
                    // A JSON boolean is accepted for the number and stored as text, so true
                    // becomes "true". Strings and numbers go through nextString.
                    phonenNbr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                // A null number clears the field, while a null isPrimary leaves the primitive
                // unchanged. Either way, nextNull below consumes the null token.
                phonenNbr = null;
            } else if (hasValue) {
                isPrimary = gson.getAdapter(Boolean.class).read(reader);
                continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneModel> CREATOR = new Creator<PhoneModel>() {
        @Override
        public PhoneModel createFromParcel(android.os.Parcel in) {
            return new PhoneModel(in);
        }

        @Override
        public PhoneModel[] newArray(int size) {
            return new PhoneModel[size];
        }
    };
}
