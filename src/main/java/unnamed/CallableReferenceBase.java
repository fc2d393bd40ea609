package unnamed;

/**
 * A reference to a function (as ::name makes): its arity, declaring class, name and JVM
 * signature.
 */
public abstract class CallableReferenceBase {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public CallableReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }
}
