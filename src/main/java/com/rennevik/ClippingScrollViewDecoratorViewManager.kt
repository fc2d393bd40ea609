/*
 * Exposes ClippingScrollViewDecoratorView to React Native under the name in NAME. Each view is
 * created from the themed context, and the three props arrive through the interface setters, which
 * pass each value straight to the view.
 */
package com.rennevik

import com.facebook.react.uimanager.ViewGroupManager
import unnamed.ClippingDelegate
import unnamed.ClippingManager
import unnamed.ClippingScrollViewDecoratorView
import unnamed.ClippingScrollViewDecoratorViewManagerInterface
import unnamed.ThemedReactContext
import unnamed.ViewManagerDelegate

class ClippingScrollViewDecoratorViewManager : ViewGroupManager<ClippingScrollViewDecoratorView>(),
    ClippingScrollViewDecoratorViewManagerInterface<ClippingScrollViewDecoratorView> {
    
    private val manager = ClippingManager()
    private val mDelegate = ClippingDelegate<ClippingScrollViewDecoratorViewManager, ClippingScrollViewDecoratorView>(this)
    override fun getDelegate(): ViewManagerDelegate<ClippingScrollViewDecoratorView> {
        return mDelegate
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ClippingScrollViewDecoratorView {
        return ClippingScrollViewDecoratorView(reactContext)
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * A null view makes each setter a no-op, and values pass through unchanged, with the insets as
     * Double.
     */
    override fun setApplyWorkaroundForContentInsetHitTestBug(view: ClippingScrollViewDecoratorView?, value: Boolean) {
        view?.setApplyWorkaroundForContentInsetHitTestBug(value)
    }

    override fun setContentInsetBottom(view: ClippingScrollViewDecoratorView?, value: Double) {
        view?.setContentInsetBottom(value)
    }

    override fun setContentInsetTop(view: ClippingScrollViewDecoratorView?, value: Double) {
        view?.setContentInsetTop(value)
    }

    companion object {
        /**
         * This must match the component name used on the JavaScript side, because getName returns
         * it for registration.
         */
        const val NAME: String = "ClippingScrollViewDecoratorView"
    }
}
