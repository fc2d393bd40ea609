package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads font resources (res/font/*.ttf or .otf) as typefaces, caching them by file and style.
 */
public final class FontResolver {
    /** Told of the result of a load. */
    public interface FontCallback {
        void onFontRetrieved(Typeface typeface);
    }

    private static final Map<String, Typeface> cache = new ConcurrentHashMap<>();

    /**
     * Fills value with the resource, then loads its font file. Returns null when the file can't be
     * read or isCachedOnly is set and it isn't cached. A resource that is not a file throws
     * Resources.NotFoundException. isRequestFromLayoutInflator changes nothing here.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
                                    boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(id) + "\" ("
                    + Integer.toHexString(id) + ") is not a Font: " + value);
        }
        String file = value.string.toString();
        String key = file + "#" + style;
        Typeface typeface = cache.get(key);
        if (typeface == null && !isCachedOnly) {
            typeface = readFont(context, id, style);
            if (typeface != null) {
                cache.put(key, typeface);
            }
        }
        if (callback != null) {
            callback.onFontRetrieved(typeface);
        }
        return typeface;
    }

    /** Copies the font to a temporary file, since typefaces are made from files. */
    private static Typeface readFont(Context context, int id, int style) {
        File tmp = new File(context.getCacheDir(), ".font" + android.os.Process.myPid() + "-" + Thread.currentThread().getId() + "-" + id);
        try (InputStream in = context.getResources().openRawResource(id); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            return null;
        }
        try {
            Typeface typeface = Typeface.createFromFile(tmp);
            return style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style);
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmp.delete();
        }
    }
}
