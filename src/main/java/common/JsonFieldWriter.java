package common;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Writes the name of the field with this number in a model's field table. */
public interface JsonFieldWriter {
    void writeName(JsonWriter writer, int field) throws IOException;
}
