package com.rennevik

import com.facebook.react.bridge.ReactApplicationContext
import unnamed.ReactPackageProvider

/** The React package of the clipping decorator: no native modules, and its view manager. */
class ClippingScrollViewDecoratorPackage : ReactPackageProvider {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<Any> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<Any> =
        listOf(ClippingScrollViewDecoratorViewManager())
}
