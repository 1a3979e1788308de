package common;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads the next field name of a model's JSON and gives its index in the model's field table. */
public interface JsonFieldReader {
    int readFieldIndex(JsonReader reader) throws IOException;
}
