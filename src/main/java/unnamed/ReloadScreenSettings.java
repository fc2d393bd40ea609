package unnamed;

import expo.modules.updates.reloadscreen.ImageResizeMode;
import expo.modules.updates.reloadscreen.ReloadScreenImageSource;

/**
 * How the reload screen looks: background, optional image (fitted by imageResizeMode, or filling
 * the screen when fullScreen) and the progress indicator.
 */
public final class ReloadScreenSettings {
    public final int backgroundColor;
    public final ReloadScreenImageSource image;
    public final ImageResizeMode imageResizeMode;
    public final boolean fullScreen;
    public final ProgressIndicatorConfig indicator;

    public ReloadScreenSettings(int backgroundColor, ReloadScreenImageSource image, ImageResizeMode imageResizeMode, boolean fullScreen, ProgressIndicatorConfig indicator) {
        this.backgroundColor = backgroundColor;
        this.image = image;
        this.imageResizeMode = imageResizeMode;
        this.fullScreen = fullScreen;
        this.indicator = indicator;
    }
}
