// Stand-in for React Native's FrameTimingsObserver: reports frame timings with a screenshot of
// each frame to the inspector (here, to its listener). One screenshot is encoded at a time
// (encodingInProgress); a frame that arrives meanwhile waits in lastFrameBuffer.
package com.facebook.react.devsupport.inspector;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.FrameScreenshotData;

public class FrameTimingsObserver {
    /** Told of each frame with its encoded screenshot. */
    public interface FrameListener {
        void onFrame(int tag, int width, int height, long timestampNs, byte[] screenshot, int frameNumber);
    }

    public final AtomicBoolean encodingInProgress = new AtomicBoolean();
    public final AtomicReference<FrameScreenshotData> lastFrameBuffer = new AtomicReference<>();
    private final FrameListener listener;

    public FrameTimingsObserver(FrameListener listener) {
        this.listener = listener;
    }

    /** The screenshot as JPEG bytes. */
    public byte[] encodeScreenshot(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public void emitFrameEvent(int tag, int width, int height, long timestampNs, byte[] screenshot, int frameNumber) {
        listener.onFrame(tag, width, height, timestampNs, screenshot, frameNumber);
    }
}
