package common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/** The adapter that writes a value: the one for its own class, else the one for the declared type. */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> getAdapter(Gson gson, Class<T> type, T value) {
        return value == null ? gson.getAdapter(type) : (TypeAdapter<T>) gson.getAdapter(value.getClass());
    }
}
