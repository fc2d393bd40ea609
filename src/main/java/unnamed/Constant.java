package unnamed;

/**
 * A compile-time constant value; subclasses tell its type.
 */
public abstract class Constant {
    public final Object value;

    protected Constant(Object value) {
        this.value = value;
    }

    public abstract ResolvedType buildType(TypeContext context);
}
