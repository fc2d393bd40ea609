/*
 * Process-wide splash screen settings: auto-hide starts enabled, hidden starts false, duration
 * comes from default options, and one handler is shared.
 */
package unnamed;

import expo.modules.splashscreen.SplashScreenOptions;

public abstract class SplashScreenState {
    public static boolean autoHideEnabled = true;
    public static boolean splashHidden;
    public static long duration = new SplashScreenOptions().getDuration();

    public static final SplashHandler splashHandler = new SplashHandler();
}
