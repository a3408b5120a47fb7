package app.view.pooling

/**
 * Holds the pooling container listeners registered on one View.
 */
class PoolingContainerListenerHolder {
    @JvmField
    val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    /**
     * Notifies the listeners, the most recently added first.
     */
    fun onRelease() {
        // Walking down by index means a listener that removes itself during onRelease does not
        // shift the entries not yet visited.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        // addListener accepts duplicates; this removes only the first equal entry.
        listeners.remove(listener)
    }
}
