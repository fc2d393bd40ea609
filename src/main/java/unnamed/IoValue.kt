package unnamed

/** A value handed to an IoHandler (CoroutineTask2 9). */
class IoValue
