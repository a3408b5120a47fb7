/*
 * Holds an exclusive operating-system lock on a companion file whose name is the given filename
 * plus ".lck", so only one process at a time works on the guarded file. acquire opens and locks
 * that file, and release closes the channel, which also frees the lock.
 */
package app.filelock2

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class FileLockHandle(filename: String) {
    internal val lockFilePath: String = "$filename.lck"
    internal var channel: FileChannel? = null

    fun acquire() {
        // Calling acquire while a channel is already held does nothing, so a second call is
        // harmless.
        if (channel != null) return
        try {
            val lockFile = File(lockFilePath)
            lockFile.parentFile?.mkdirs()
            channel = FileOutputStream(lockFile).channel
            channel?.lock()
        } catch (err: Throwable) {
            // Clears any half-opened channel so a later acquire can start over instead of
            // returning early.
            channel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$lockFilePath'.", err)
        }
    }

    fun release() {
        val channel = channel ?: return
        try {
            channel.close()
        } finally {
            this.channel = null
        }
    }
}
