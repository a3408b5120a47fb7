/*
 * Provides a named lock that serializes threads in this process through a shared ReentrantLock and
 * can also take an OS file lock on name.lck, so other processes using that file wait as well.
 * acquire takes the thread lock before the file lock, release drops them in reverse, and both must
 * run on the same thread.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class FileBasedLock(name: String, lockDir: File?, private val processLock: Boolean) {
    private val lockFile: File? = lockDir?.let { File(it, "$name.lck") }
    private val lock: Lock
    private var fileChannel: FileChannel? = null

    fun acquire(processLock: Boolean = this.processLock) {
        lock.lock()
        if (processLock) {
            try {
                if (lockFile == null) throw IOException("No lock directory was provided.")
                val parentDir = lockFile.parentFile
                parentDir?.mkdirs()
                val stream = FileOutputStream(lockFile)
                val channel = stream.channel
                channel.lock()
                fileChannel = channel
            } catch (e: IOException) {
                fileChannel = null
            }
        }
    }

    fun release() {
        try {
            fileChannel?.close()
        } catch (e: IOException) {
        }
        lock.unlock()
    }

    init {
        lock = lockFor(name)
    }

    companion object {
        /**
         * Shared by all instances, so every FileBasedLock with the same name uses one
         * ReentrantLock, and access is synchronized on the map.
         */
        private val locks: MutableMap<String, Lock> = HashMap()
        private fun lockFor(key: String): Lock {
            synchronized(locks) {
                return locks.getOrPut(key) {
                    ReentrantLock()
                }
            }
        }
    }
}
