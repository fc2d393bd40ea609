package unnamed

/** The picker was closed without a pick. */
object FilePickCancelled : FilePickerResult()

typealias FilePickerResultCancelled = FilePickCancelled
