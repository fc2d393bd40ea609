package unnamed;

/**
 * The companion of ScreenDummyLayoutHelper.
 */
public final class LayoutHelperCompanion {
}
