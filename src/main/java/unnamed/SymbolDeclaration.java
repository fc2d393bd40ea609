package unnamed;

/**
 * A declared symbol other than a class.
 */
public interface SymbolDeclaration {
}
