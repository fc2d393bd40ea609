// Stand-in for React Native's WindowUtil: the edge-to-edge switch and the window change it makes.
@file:JvmName("WindowUtil")

package com.facebook.react.views.view

import android.view.Window

/** Read by React activities when they create their window content. */
var isEdgeToEdgeFeatureFlagOn: Boolean = false
    private set

fun setEdgeToEdgeFeatureFlagOn() {
    isEdgeToEdgeFeatureFlagOn = true
}

/** Lets the content draw behind the system bars. */
fun Window.enableEdgeToEdge() {
    setDecorFitsSystemWindows(false)
}
