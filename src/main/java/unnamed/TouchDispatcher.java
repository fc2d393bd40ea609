package unnamed;

/**
 * Dispatches touches of a root view to JavaScript; its handler is looked up by reflection.
 */
public final class TouchDispatcher {
}
