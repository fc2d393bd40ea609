/*
 * Wraps System.currentTimeMillis as a zero-argument callable reference: the static block builds
 * one shared instance, and each invoke call reads the clock again and boxes the result as a Long.
 */
package unnamed;

public final class CurrentTimeMillisRef extends CallableReferenceBase implements Supplier0 {

    public static final CurrentTimeMillisRef CURRENT_TIME_MILLIS;

    static {
        CurrentTimeMillisRef currentTimeMillisRef = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
        CURRENT_TIME_MILLIS = currentTimeMillisRef;
    }

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
