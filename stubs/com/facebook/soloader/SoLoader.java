// Stand-in for SoLoader: finds native libraries in the app's extracted library directory and loads
// them with System.load. The app ships none, so loading any library fails as a missing one does.
package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class SoLoader {
    /** Library files found by init, by file name. */
    static final Map<String, File> libraries = new HashMap<>();
    static ExternalSoMapping mapping;
    static boolean initialized;

    /**
     * Prepares the "lib-main" directory in the app's data directory and reads which libraries it
     * holds. Fails when the directory can't be made or read.
     */
    public static synchronized void init(Context context, ExternalSoMapping externalMapping) throws IOException {
        File dir = new File(context.getApplicationInfo().dataDir, "lib-main");
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Cannot read native library directory " + dir);
        }
        libraries.clear();
        for (File file : files) {
            libraries.put(file.getName(), file);
        }
        mapping = externalMapping;
        initialized = true;
    }

    /** Loads a library by short name ("foo" for libfoo.so); true once it is loaded. */
    public static synchronized boolean m(String name) {
        if (!initialized) {
            throw new IllegalStateException("SoLoader.init() not yet called");
        }
        String mapped = mapping == null ? name : mapping.mapLibName(name);
        File file = libraries.get("lib" + mapped + ".so");
        if (file == null) {
            throw new UnsatisfiedLinkError("couldn't find DSO to load: lib" + mapped + ".so");
        }
        System.load(file.getAbsolutePath());
        return true;
    }
}
