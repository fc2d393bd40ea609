// Stand-in for React Native's ReactLifecycleStateManager: the host's current lifecycle state.
package com.facebook.react.runtime;

import com.facebook.react.common.LifecycleState;

public final class ReactLifecycleStateManager {
    public volatile LifecycleState m = LifecycleState.BEFORE_CREATE;
}
