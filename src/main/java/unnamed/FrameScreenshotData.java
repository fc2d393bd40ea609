package unnamed;

import android.graphics.Bitmap;

/**
 * One captured frame waiting to be encoded: its screenshot and the timing details sent with it.
 */
public final class FrameScreenshotData {
    public final Bitmap bitmap;
    public final int tag;
    public final int width;
    public final int height;
    public final long timestampNs;
    public final int frameNumber;

    public FrameScreenshotData(Bitmap bitmap, int tag, int width, int height, long timestampNs, int frameNumber) {
        this.bitmap = bitmap;
        this.tag = tag;
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
        this.frameNumber = frameNumber;
    }
}
