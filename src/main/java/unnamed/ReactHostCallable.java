package unnamed;

import com.facebook.react.runtime.ReactHostImpl;

import java.util.concurrent.Callable;

/**
 * Work that the React host runs on its executor; kind 2 restarts it for the given reason.
 */
public final class ReactHostCallable implements Callable<Void> {
    private final ReactHostImpl host;
    private final int kind;
    private final String reason;

    public ReactHostCallable(ReactHostImpl host, int kind, String reason) {
        this.host = host;
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public Void call() {
        if (kind != 2) {
            throw new IllegalStateException("Unknown React host task " + kind);
        }
        host.restart(reason);
        return null;
    }
}
