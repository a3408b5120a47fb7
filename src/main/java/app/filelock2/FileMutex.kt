/*
 * Serializes work on one file, both between threads and, optionally, between processes. Every
 * FileMutex created with the same filename shares one ReentrantLock from the companion map.
 * withLock takes that thread lock first, then the file lock if one is configured, runs the block,
 * and releases them in reverse order.
 */
package app.filelock2

import java.util.concurrent.locks.ReentrantLock

class FileMutex(
    filename: String,
    useFileLock: Boolean
) {
    private val lock: ReentrantLock= getOrCreateLock(filename)

    private val fileLock: FileLockHandle? = if (useFileLock)
        createFileLock(filename)
    else null

    fun <T> withLock(
        onLocked: () -> T,
        onLockError: (Throwable) -> Nothing
    ): T {
        lock.lock()
        var success: Boolean = false
        try {
            fileLock?.acquire()
            success = true
            val result: T
            try {
                result = onLocked.invoke()
            } finally {
                fileLock?.release()
            }
            return result
        } catch (err: Throwable) {
            // Failures of the locked block itself are rethrown, not reported as lock errors.
            if (success) throw err
            // onLockError returns Nothing, so it must throw; the finally block below still
            // releases the thread lock.
            onLockError.invoke(err)
        } finally {
            lock.unlock()
        }
    }

    private companion object {
        /**
         * Keyed by filename; entries are added and never removed, so each distinct filename keeps
         * its lock for the life of the process.
         */
        val locksByKey = mutableMapOf<String, ReentrantLock>()

        fun getOrCreateLock(key: String): ReentrantLock = synchronized(this) {
            locksByKey.getOrPut(key, { ReentrantLock() })
        }

        fun createFileLock(key: String): FileLockHandle = FileLockHandle(key)
    }
}
