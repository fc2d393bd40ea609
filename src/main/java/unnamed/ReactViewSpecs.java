package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatcher that view work off the main thread runs on.
 */
public final class ReactViewSpecs {
    public static final CoroutineDispatcher instance = DispatcherRegistry.dispatcher.io;
}
