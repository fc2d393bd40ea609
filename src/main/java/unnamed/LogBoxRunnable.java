/*
 * Runs one of three LogBoxModule operations chosen by an action code, so that the choice can be
 * posted as a Runnable.
 */
package unnamed;

import com.facebook.react.devsupport.LogBoxModule;

public final class LogBoxRunnable implements Runnable {

    public final int action;
    public final LogBoxModule module;

    public LogBoxRunnable(LogBoxModule module, int action) {
        this.action = action;
        this.module = module;
    }

    @Override
    public final void run() {
        int i = this.action;
        LogBoxModule module = this.module;
        switch (i) {
            case 0:
                LogBoxModule.b(module);
                break;
            case 1:
                LogBoxModule.a(module);
                break;
            // Any action other than 0 or 1 reaches c, so an unexpected code still runs an
            // operation.
            default:
                LogBoxModule.c(module);
                break;
        }

    }
}
