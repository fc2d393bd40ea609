package unnamed

import java.io.IOException

/** DataStore's CorruptionException: the stored bytes cannot be read as data. */
class CorruptionException(message: String, cause: Throwable?) : IOException(message, cause)
