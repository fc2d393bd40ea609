package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

/**
 * The context that view managers make their views in.
 */
public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(Context base) {
        super(base);
    }
}
