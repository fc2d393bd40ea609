// Stand-in for androidx.work's Worker: a unit of background work that WorkManager runs.
package androidx.work;

import android.content.Context;

import unnamed.ModuleInitializer;

public abstract class Worker {
    public final Context context;

    public Worker(Context context) {
        this.context = context;
    }

    /** Expedited work needs foreground info; a Worker that does not provide it fails here. */
    public Object getForegroundInfo() {
        return new ModuleInitializer(this).invoke();
    }
}
