package unnamed

/** The server's directive to roll back to the embedded update. */
class RollBackToEmbeddedDirective
