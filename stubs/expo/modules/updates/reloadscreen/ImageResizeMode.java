// Stand-in for expo-updates' ImageResizeMode: how the reload screen fits its image.
package expo.modules.updates.reloadscreen;

public enum ImageResizeMode {
    CONTAIN,
    COVER,
    CENTER,
    STRETCH
}
