package unnamed;

import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Custom fonts by family name, for React text to use.
 */
public final class TypefaceRegistry {
    public static final TypefaceRegistry INSTANCE = new TypefaceRegistry();

    public final Map<String, Typeface> fonts = new ConcurrentHashMap<>();
}
