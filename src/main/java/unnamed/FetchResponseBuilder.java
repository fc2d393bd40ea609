package unnamed;

import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * The legacy file system module's helpers for describing a finished download; the static forms
 * are how its download task reaches them.
 */
public final class FetchResponseBuilder {

    public static Bundle buildHeaders(FetchResponseBuilder module, Map<String, List<String>> headers) {
        return module.translateHeaders(headers);
    }

    public static String md5Of(FetchResponseBuilder module, File file) throws IOException, NoSuchAlgorithmException {
        return module.md5(file);
    }

    /** One entry per header name; repeated values are joined with ", ". The status line is left out. */
    private Bundle translateHeaders(Map<String, List<String>> headers) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                bundle.putString(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
        return bundle;
    }

    /** The file's MD5 digest in lowercase hex. */
    private String md5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
