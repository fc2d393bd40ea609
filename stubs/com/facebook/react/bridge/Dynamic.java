// Stand-in for React Native's Dynamic: a prop value whose type is known only at runtime.
package com.facebook.react.bridge;

public interface Dynamic {
}
