package unnamed

/** What the picker hands back: the picked entries, or a cancel. */
sealed class FilePickerResult
