/*
 * Writes a stream into a file and returns that same file. Parent folders are created first, and
 * both streams are closed even when copying fails.
 */
package app.file

import java.io.File
import java.io.InputStream

object FileSaver {
    /**
     * Copies [input] into [file], creating its folder, and closes the stream.
     */
    fun save(input: InputStream, file: File): File {
        file.parentFile?.mkdirs()
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
