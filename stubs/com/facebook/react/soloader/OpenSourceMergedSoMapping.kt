// Stand-in for React Native's OpenSourceMergedSoMapping: maps library names merged into one .so.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

/**
 * Covers fewer names than React Native's, and has no invokeJniOnload.
 */
object OpenSourceMergedSoMapping : ExternalSoMapping {
    private val reactNative = setOf("fabricjni", "jsinspector", "mapbufferjni", "react_devsupportjni",
        "react_featureflagsjni", "react_newarchdefaults", "reactnativejni", "turbomodulejsijni", "uimanagerjni", "yoga")
    private val hermesTooling = setOf("hermes_executor", "hermesinstancejni", "jsijniprofiler")

    override fun mapLibName(input: String): String = when (input) {
        in reactNative -> "reactnative"
        in hermesTooling -> "hermestooling"
        else -> input
    }
}
