package unnamed

/** The state of a remote update load. */
enum class mv0 {
    IDLE,
    NEW_UPDATE_LOADED,
}
