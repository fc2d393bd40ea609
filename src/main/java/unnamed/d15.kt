package unnamed

/** The updates error codes. */
typealias d15 = LogErrorCode
