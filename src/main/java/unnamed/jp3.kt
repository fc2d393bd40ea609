package unnamed

/** A value handed to a dj3 (CoroutineTask2 20). */
class jp3
