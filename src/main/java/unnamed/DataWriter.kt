package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream

/** Writes DataStore data to file, as a Java-serialized object, and syncs it to disk. */
class DataWriter(@JvmField val file: File) {
    fun write(value: Any?, continuation: CoroutineContinuation?): Any? {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { out ->
            ObjectOutputStream(out).run {
                writeObject(value)
                flush()
            }
            out.fd.sync()
        }
        return Unit
    }
}
