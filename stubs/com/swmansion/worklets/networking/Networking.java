// Stand-in for react-native-worklets' Networking: the networking helper of the worklet runtime.
package com.swmansion.worklets.networking;

public final class Networking {
    /** Makes the helper; it is kept by its lazy holder. */
    public static Networking a() {
        return new Networking();
    }
}
