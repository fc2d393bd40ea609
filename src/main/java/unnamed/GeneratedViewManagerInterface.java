package unnamed;

/**
 * Marks the prop setter interfaces that codegen makes for view managers.
 */
public interface GeneratedViewManagerInterface {
}
