package unnamed;

/**
 * A box that a waiting call shares with its cancellation handler: it holds the listener the call
 * registered, so the handler can remove that listener again.
 */
public final class ListenerRef {
    public Object listener;
}
