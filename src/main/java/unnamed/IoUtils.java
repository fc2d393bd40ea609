package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

import kotlin.io.TextStreamsKt;

/**
 * I/O and empty-value helpers.
 */
public final class IoUtils {
    public static List emptyList() {
        return EmptyItems.INSTANCE;
    }

    /** Reads the reader to its end. */
    public static String readText(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }
}
