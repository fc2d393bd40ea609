// Stand-in for React Native's ModuleSpec: a native module or view manager made on demand by its provider.
package com.facebook.react.bridge

class ModuleSpec private constructor(@JvmField val provider: Function0<Any?>) {
    companion object {
        /** The provider is called each time the view manager is needed. */
        fun viewManagerSpec(provider: Function0<Any?>): ModuleSpec = ModuleSpec(provider)
    }
}
