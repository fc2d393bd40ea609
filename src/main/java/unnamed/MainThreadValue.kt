package unnamed

/** A value handed to a MainThreadHandler (CoroutineTask2 20). */
class MainThreadValue
