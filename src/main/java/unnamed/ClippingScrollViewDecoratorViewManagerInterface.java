/*
 * Declares the three typed setters that ClippingDelegate calls after converting a prop's raw value
 * to boolean or double.
 */
package unnamed;

import android.view.View;

/**
 * Prop setters of the ClippingScrollViewDecoratorView manager.
 */
public interface ClippingScrollViewDecoratorViewManagerInterface<T extends View> extends GeneratedViewManagerInterface {
    void setApplyWorkaroundForContentInsetHitTestBug(T view, boolean value);

    void setContentInsetBottom(T view, double value);

    void setContentInsetTop(T view, double value);
}
