/*
 * Holds one notification: id, tag, text, priority, URL, title, time and a nested DATA object.
 * Getters and setters serve Parceler's bean access and the generated wrapper. writeFields and
 * readFields stream the same fields through Gson: writeFields names each field through
 * JsonFieldWriter with an integer index, and readFields picks the target field by the index that
 * JsonFieldReader returns for each incoming name.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.JsonFieldReader;
import common.JsonFieldWriter;
import common.AdapterFactory;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through the getters and setters instead of the fields, so
 * the wrapper calls getPRIORITY, settITLE and the others.
 */
@Parcel(Parcel.Serialization.BEAN)
public class NotificationModel {

    @Expose
    private DATA dATA;
    @Expose
    private String iD;
    @Expose
    private String tAG;
    @Expose
    private String tEXT;
    @Expose
    private String pRIORITY;
    @Expose
    private String uRL;
    @Expose
    private String tITLE;
    /**
     * Time has no Expose annotation, so a Gson built to require Expose leaves it out of reflective
     * mapping, but writeFields and readFields still handle it.
     */
    private String Time;

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String gettITLE() {
        return tITLE;
    }

    public void settITLE(String tITLE) {
        this.tITLE = tITLE;
    }

    /**
     * @return The iD
     */
    public String getID() {
        return iD;
    }

    /**
     * @param iD The ID
     */
    public void setID(String iD) {
        this.iD = iD;
    }

    /**
     * @return The tAG
     */
    public String getTAG() {
        return tAG;
    }

    /**
     * @param tAG The TAG
     */
    public void setTAG(String tAG) {
        this.tAG = tAG;
    }

    /**
     * @return The tEXT
     */
    public String getTEXT() {
        return tEXT;
    }

    /**
     * @param tEXT The TEXT
     */
    public void setTEXT(String tEXT) {
        this.tEXT = tEXT;
    }

    /**
     * @return The pRIORITY
     */
    public String getPRIORITY() {
        return pRIORITY;
    }

    /**
     * @param pRIORITY The PRIORITY
     */
    public void setPRIORITY(String pRIORITY) {
        this.pRIORITY = pRIORITY;
    }

    /**
     * @return The uRL
     */
    public String getURL() {
        return uRL;
    }

    /**
     * @param uRL The URL
     */
    public void setURL(String uRL) {
        this.uRL = uRL;
    }

    /**
     * @return The dATA
     */
    public DATA getDATA() {
        return dATA;
    }

    /**
     * @param dATA The DATA
     */
    public void setDATA(DATA dATA) {
        this.dATA = dATA;
    }

    /**
     * Writes one JSON object with the fields in the order id, tag, text, priority, URL, data,
     * title, time. Each name comes from writer.writeName with a numeric index, and string values
     * go through out.value, which writes JSON null for a null string.
     */
    public final void writeFields(Gson gson, JsonWriter out, JsonFieldWriter writer) throws IOException {
        out.beginObject();
        if ((Object) this != iD) {
            writer.writeName(out, 20);
            out.value(iD);
        }
        if ((Object) this != tAG) {
            writer.writeName(out, 11);
            out.value(tAG);
        }
        if ((Object) this != tEXT) {
            writer.writeName(out, 5);
            out.value(tEXT);
        }
        if ((Object) this != pRIORITY) {
            writer.writeName(out, 19);
            out.value(pRIORITY);
        }
        if ((Object) this != uRL) {
            writer.writeName(out, 22);
            out.value(uRL);
        }
        if ((Object) this != dATA) {
            writer.writeName(out, 43);
            Class<DATA> dataClass = DATA.class;
            // DATA is written with the adapter that AdapterFactory returns for this value, not
            // as a plain string.
            AdapterFactory.getAdapter(gson, dataClass, dATA).write(out, dATA);
        }
        if ((Object) this != tITLE) {
            writer.writeName(out, 35);
            out.value(tITLE);
        }
        if ((Object) this != Time) {
            writer.writeName(out, 40);
            out.value(Time);
        }
        out.endObject();
    }

    /**
     * Reads one JSON object name by name. readFieldIndex turns each name into an index, the switch
     * picks the field, and an index with no case is skipped whole by skipValue.
     */
    public final void readFields(Gson gson, JsonReader in, JsonFieldReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int nextIndex = reader.readFieldIndex(in);
            // Peeked before the switch. A non-null value is read and continue moves to the next
            // name, while a JSON null sets the field to null and breaks out to nextNull below,
            // which consumes the null token.
            boolean nextNotNull = in.peek() != JsonToken.NULL;
            switch (nextIndex) {
                case 12:
                    if (nextNotNull) {
                        // A JSON boolean is kept as its text, so true becomes "true"; strings and
                        // numbers both come back as text through nextString.
                        this.Time = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.Time = null;
                        break;
                    }
                case 39:
                    if (nextNotNull) {
                        this.uRL = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.uRL = null;
                        break;
                    }
                case 38:
                    if (nextNotNull) {
                        this.tAG = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.tAG = null;
                        break;
                    }
                case 31:
                    if (nextNotNull) {
                        // DATA is read with the adapter Gson has for that class; a null value is
                        // instead consumed by nextNull.
                        this.dATA = (DATA) gson.getAdapter(DATA.class).read(in);
                        continue;
                    } else {
                        this.dATA = null;
                        break;
                    }
                case 21:
                    if (nextNotNull) {
                        this.pRIORITY = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.pRIORITY = null;
                        break;
                    }
                case 42:
                    if (nextNotNull) {
                        this.tEXT = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.tEXT = null;
                        break;
                    }
                case 50:
                    if (nextNotNull) {
                        this.iD = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.iD = null;
                        break;
                    }
                case 0:
                    if (nextNotNull) {
                        this.tITLE = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    } else {
                        this.tITLE = null;
                        break;
                    }
                default:
                    in.skipValue();
                    continue;
            }
            // Reached only through a break, that is, after a field whose value was JSON null.
            in.nextNull();
        }
        in.endObject();
    }
}
