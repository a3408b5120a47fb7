package app.galnorix.ui

/**
 * Projects the item at a specific index using the projector.
 */
class IndexedProjector(
    private val projector: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The value must be a Number and is truncated to an Int, so 0.9 reads index 0. Any other type
     * throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return projector(items[(value as Number).toInt()])
    }
}
