package unnamed

/** The state of a remote update load. */
enum class RemoteLoadState {
    IDLE,
    NEW_UPDATE_LOADED,
}
