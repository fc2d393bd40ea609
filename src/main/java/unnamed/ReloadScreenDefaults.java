package unnamed;

import android.graphics.Color;

import expo.modules.updates.reloadscreen.ImageResizeMode;
import expo.modules.updates.reloadscreen.ReloadScreenImageSource;

/**
 * The reload screen's look when the app sets none.
 */
public final class ReloadScreenDefaults {
    private ReloadScreenDefaults() {
    }

    /**
     * A white screen showing the image (if any) contained in the middle; the blue medium indicator
     * shows only when there is no image.
     */
    public static ReloadScreenSettings defaultSettings(ReloadScreenImageSource image) {
        ProgressIndicatorConfig indicator = new ProgressIndicatorConfig(image == null, IndicatorSize.MEDIUM, Color.parseColor("#007AFF"));
        return new ReloadScreenSettings(Color.WHITE, image, ImageResizeMode.CONTAIN, false, indicator);
    }
}
