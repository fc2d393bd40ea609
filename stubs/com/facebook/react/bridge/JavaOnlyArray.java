// Stand-in for React Native's JavaOnlyArray: a WritableArray kept as a Java list, read with get/size.
package com.facebook.react.bridge;

import java.util.ArrayList;

public final class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushString(String value) {
        add(value);
    }
}
