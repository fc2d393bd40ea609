/*
 * Turns one untyped prop update at a time into a call on the manager's typed setters. It converts
 * the raw value first: a Boolean is unboxed, and any Number is widened to a double.
 */
package unnamed;

import android.view.View;

import com.facebook.react.uimanager.BaseViewManagerDelegate;

/**
 * Sets the ClippingScrollViewDecoratorView props by name through its manager; a null value sets the
 * prop's default. Other props go to the base delegate.
 */
public final class ClippingDelegate<M extends ClippingScrollViewDecoratorViewManagerInterface<T>, T extends View>
        extends BaseViewManagerDelegate<T> {
    public final M viewManager;

    public ClippingDelegate(M viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public void setProperty(T view, String propName, Object value) {
        // Prop names must match exactly, including case. A misspelt name goes to the base delegate
        // instead of the manager.
        switch (propName) {
            case "applyWorkaroundForContentInsetHitTestBug":
                // The && short-circuits, so a null value yields false before the Boolean cast is
                // reached.
                viewManager.setApplyWorkaroundForContentInsetHitTestBug(view, value != null && (Boolean) value);
                break;
            case "contentInsetBottom":
                // Any Number is accepted, so an integer 20 arrives as 20.0.
                viewManager.setContentInsetBottom(view, value == null ? 0.0 : ((Number) value).doubleValue());
                break;
            case "contentInsetTop":
                viewManager.setContentInsetTop(view, value == null ? 0.0 : ((Number) value).doubleValue());
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
