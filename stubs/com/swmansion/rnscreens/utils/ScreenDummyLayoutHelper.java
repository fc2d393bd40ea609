// Stand-in for react-native-screens' ScreenDummyLayoutHelper: only its companion is reached.
package com.swmansion.rnscreens.utils;

import unnamed.LayoutHelperCompanion;

public final class ScreenDummyLayoutHelper {
    public static final LayoutHelperCompanion t = new LayoutHelperCompanion();
}
