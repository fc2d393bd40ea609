package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Replaces the file's contents with the text in the charset. */
    public static void writeText(File file, String text, Charset charset) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }
}
