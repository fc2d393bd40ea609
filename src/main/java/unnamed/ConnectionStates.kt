package unnamed

/** Where the billing connection stands. */
enum class ConnectionStates {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
