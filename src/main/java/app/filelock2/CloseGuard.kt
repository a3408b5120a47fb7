package app.filelock2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CloseGuard(
    val closeAction: () -> Unit
) {
    val blockCount = AtomicInteger(0)

    val closed = AtomicBoolean(false)

    /**
     * Attempts to block further closes, returning true if successful and
     * false if the objected was already closed. When succeeded is an unblock must be
     * called to unblock further close operations.
     */
    fun tryBlock(): Boolean = synchronized(this) {
        // The check and the increment share one monitor with unblock(), so no count change can
        // fall between them.
        if (isClosed) return false
        blockCount.incrementAndGet()
        return true
    }

    val isClosed: Boolean
        get() = closed.get()

    /**
     * Removes a single block from the close guard. Should only be called
     * after tryBlock() returned true.
     */
    fun unblock() = synchronized(this) {
        blockCount.decrementAndGet()
        // A negative count means more unblock() calls than successful tryBlock() calls.
        if (blockCount.get() < 0) {
            throw IllegalStateException("Unbalanced call to unblock() detected.")
        }
    }
}
