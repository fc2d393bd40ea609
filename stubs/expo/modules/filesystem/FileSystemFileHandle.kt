// Stand-in for Expo's FileSystemFileHandle: an open file that writes from its current offset on.
package expo.modules.filesystem

import java.io.Closeable
import java.io.RandomAccessFile

class FileSystemFileHandle(file: FileSystemFile) : Closeable {
    private val access = RandomAccessFile(file.W().file, "rw")

    /** Writes the bytes at the current offset and moves the offset past them. */
    fun write(data: ByteArray) {
        access.write(data)
    }

    override fun close() {
        access.close()
    }
}
