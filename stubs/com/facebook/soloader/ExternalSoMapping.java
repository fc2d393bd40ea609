// Stand-in for SoLoader's ExternalSoMapping: names the library file that holds a requested library.
package com.facebook.soloader;

public interface ExternalSoMapping {
    String mapLibName(String input);
}
