package unnamed

import expo.modules.kotlin.exception.CodedException

/** Thrown when the user closes the picker without a pick; [reason] is the code its caller gives. */
class PickerCancelledException(@JvmField val reason: Int) :
    CodedException("ERR_PICKER_CANCELLED", "File picking was cancelled by the user", null)

typealias PickerException = PickerCancelledException
