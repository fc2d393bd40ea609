package unnamed;

/**
 * A unit of deferred work that a Visitor can walk over.
 */
public abstract class Node {
    public abstract void execute(Visitor visitor);

    public abstract void accept(Visitor visitor);
}
