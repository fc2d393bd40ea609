package unnamed;

/**
 * Visits nodes.
 */
public interface Visitor {
    void visit(Node node);
}
