// Stand-in for expo-splash-screen's SplashScreenOptions: how the splash screen is hidden.
package expo.modules.splashscreen;

public final class SplashScreenOptions {
    /** Length of the hide animation in milliseconds. */
    public long duration = 400L;

    public long getDuration() {
        return duration;
    }
}
