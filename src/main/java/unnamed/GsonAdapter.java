/*
 * Adapts a Gson TypeAdapter to the app's JsonTypeAdapter: write, read and toString pass straight
 * through, and toGson returns the same delegate rather than wrapping this adapter.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * An adapter that hands writing and reading to one of Gson's TypeAdapters.
 */
public class GsonAdapter<T> extends JsonTypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public GsonAdapter(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Null handling is left to the delegate; nothing here makes reading null-safe.
        return delegate.read(in);
    }

    @Override
    public TypeAdapter<T> toGson() {
        return delegate;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
