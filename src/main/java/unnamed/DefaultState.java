package unnamed;

/**
 * A state holder in its default state.
 */
public final class DefaultState {
}
