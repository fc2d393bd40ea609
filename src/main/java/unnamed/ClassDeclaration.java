package unnamed;

/**
 * A declared class.
 */
public interface ClassDeclaration {
}
