package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Writes values of one type as JSON and reads them back (Gson's TypeAdapter).
 */
public abstract class Adapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;

    /** This adapter as Gson's TypeAdapter. */
    public TypeAdapter<T> toGson() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                Adapter.this.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return Adapter.this.read(in);
            }
        };
    }

    /** This adapter with JSON null written and read as null, by Gson's nullSafe. */
    public final Adapter<T> nullSafe() {
        return new GsonAdapter<>(toGson().nullSafe());
    }
}
