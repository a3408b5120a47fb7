package file.observer

import android.os.FileObserver
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A [FileObserver] shared by all listeners of one directory. It watches for files moved into the directory
 * and passes the name of each such file to every listener.
 */
class MulticastFileObserver private constructor(private val path: String) :
    FileObserver(path, FileObserver.MOVED_TO) {
    /**
     * The list is copied on write, so onEvent can iterate it while another thread adds or removes
     * a listener.
     */
    private val listeners = CopyOnWriteArrayList<(String?) -> Unit>()

    override fun onEvent(event: Int, path: String?) {
        for (listener in listeners) listener(path)
    }

    companion object {
        private val lock = Any()
        val observers = mutableMapOf<String, MulticastFileObserver>()

        private fun addObserver(file: File, observer: (String?) -> Unit): DisposableHandle {
            // Keyed by canonical path, so different spellings of one directory share a single
            // observer.
            val path = file.canonicalFile.path
            synchronized(lock) {
                observers.getOrPut(path) { MulticastFileObserver(path) }.run {
                    listeners.add(observer)
                    // Watching starts only with the first listener; later listeners join the
                    // running observer.
                    if (listeners.size == 1) startWatching()
                }
            }
            return DisposableHandle {
                synchronized(lock) {
                    // A missing entry means this directory's observer was already removed, so
                    // disposing again does nothing.
                    val fileObserver = observers[path]
                    if (fileObserver != null) {
                        fileObserver.listeners.remove(observer)
                        // The directory is no longer watched once its last listener is gone.
                        if (fileObserver.listeners.isEmpty()) {
                            observers.remove(path)
                            fileObserver.stopWatching()
                        }
                    }
                }
            }
        }

        // Emits once at the start and again whenever [file] is moved into its directory.
        fun observe(file: File): Flow<Unit> = callbackFlow {
            // The observer reports every file moved into the directory; only moves of this file's
            // name emit.
            val flowObserver: (String?) -> Unit = { fileName ->
                if (fileName == file.name) trySendBlocking(Unit)
            }
            // Fails with a NullPointerException when the file has no parent directory.
            val disposable = addObserver(file.parentFile!!, flowObserver)
            // The first emission lets collectors read the current state before any move happens.
            send(Unit)
            awaitClose { disposable.dispose() }
        }
    }
}
