package unnamed

/** A value handed to an x31 (CoroutineTask2 9). */
class i41
