package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Looks up declarations by request and lists the names it knows.
 */
public interface DeclarationProvider {
    Set getKeys();

    Set getAllNames();

    Collection findPackages(ClassRequest request);

    ClassDeclaration findClass(ClassRequest request);

    SymbolDeclaration findSymbol(ClassRequest request);

    Set getSymbolNames();
}
