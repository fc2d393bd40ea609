// Stand-in for React Native's Arguments: makes the arrays that native code hands to JavaScript.
package com.facebook.react.bridge;

public final class Arguments {
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
