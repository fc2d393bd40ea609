package unnamed;

/**
 * A request for a declaration by name.
 */
public interface ClassRequest {
}
