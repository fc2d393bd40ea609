// Stand-in for expo-fetch's NativeResponse: the response of a native fetch. Only its list of
// listeners waiting for the response state to change (p) is used.
package expo.modules.fetch;

import java.util.ArrayList;

public class NativeResponse {
    public final ArrayList<Object> p = new ArrayList<>();
}
