/*
 * A declaration provider with nothing to offer: every name or key set and the package lookup
 * return shared empty read-only instances, and class and symbol lookups return null. INSTANCE is
 * the shared object to use.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class EmptyDeclarationProvider implements DeclarationProvider {
   public static final EmptyDeclarationProvider INSTANCE = new EmptyDeclarationProvider();

   @Override
   public final Set getKeys() {
      return EmptyReadOnlySet.INSTANCE;
   }

   @Override
   public final Set getAllNames() {
      return EmptyReadOnlySet.INSTANCE;
   }

   @Override
   public final Collection findPackages(ClassRequest request) {
      return EmptyReadOnlyCollection.INSTANCE;
   }

   @Override
   public final ClassDeclaration findClass(ClassRequest request) {
      return null;
   }

   @Override
   public final SymbolDeclaration findSymbol(ClassRequest request) {
      return null;
   }

   @Override
   public final Set getSymbolNames() {
      return EmptyReadOnlySet.INSTANCE;
   }
}
