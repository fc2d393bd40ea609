package unnamed;

import android.content.Context;

import com.facebook.react.runtime.ReactHostImpl;
import com.rennevik.ClippingScrollViewDecoratorPackage;

import java.util.Arrays;

/**
 * Builds the app's React host (kind 26, the only kind): the application's packages and the Expo
 * entry module as the JavaScript main module.
 */
public final class ReactHostFactory implements Supplier0 {
    public final int kind;
    public final Object target;

    public ReactHostFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (kind != 26) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        return new ReactHostImpl((Context) target,
                Arrays.asList(new AdapterReactPackage(), new ClippingScrollViewDecoratorPackage()),
                ".expo/.virtual-metro-entry");
    }
}
