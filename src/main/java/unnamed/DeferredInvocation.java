/*
 * Captures an owner, an argument and a list so that a later execute call passes them to the
 * owner's update method, with null as the third argument.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredInvocation extends Node {

    public final DeferredOwner owner;
    public final Object argument;
    public final ArrayList list;

    public DeferredInvocation(DeferredOwner owner, Object argument, ArrayList list) {
        this.owner = owner;
        this.argument = argument;
        this.list = list;
    }

    @Override
    public final void execute(Visitor visitor) {
        Object argument = this.argument;
        ArrayList list = this.list;
        this.owner.update(argument, list, null);
    }

    @Override
    public final void accept(Visitor visitor) {
        // Hands this node to the visitor; execute, by contrast, ignores the visitor it is given.
        visitor.visit(this);
    }
}
