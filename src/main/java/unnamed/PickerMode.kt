package unnamed

/** What the document picker picks: files, or one directory tree. */
enum class PickerMode {
    FILE,
    DIRECTORY,
}
