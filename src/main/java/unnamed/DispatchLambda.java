package unnamed;

/**
 * A factory lambda that does one of several jobs, chosen by kind, for its target.
 */
public final class DispatchLambda implements Supplier0 {
    public final int kind;
    public final Object target;

    public DispatchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 20: {
                // LazyOpenHelper's framework helper, with the write-ahead logging asked for so far.
                LazyOpenHelper lazy = (LazyOpenHelper) target;
                FrameworkOpenHelper helper = new FrameworkOpenHelper(lazy.context, lazy.name, lazy.configuration);
                helper.setWriteAheadLoggingEnabled(lazy.writeAheadLogging);
                return helper;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
