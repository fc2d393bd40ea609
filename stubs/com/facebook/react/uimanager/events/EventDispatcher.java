// Stand-in for React Native's EventDispatcher: sends view events to JavaScript (none here).
package com.facebook.react.uimanager.events;

public interface EventDispatcher {
}
