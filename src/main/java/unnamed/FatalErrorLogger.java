package unnamed;

import android.content.Context;

/**
 * Records a fatal error in expo-error.log under the app's files directory; failures to write are
 * logged with the updates logger.
 */
public final class FatalErrorLogger {
    public final Context context;
    public final Logger logger;

    public FatalErrorLogger(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }
}
