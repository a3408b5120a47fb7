package app.galnorix.ui

/**
 * Applies the transform to the item at the given index.
 */
class IndexedTransform(
    private val transform: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The value must be a Number and is truncated to an Int index, so 3.5 reads item 3. A
     * non-number throws.
     */
    override fun invoke(value: Any?): Any? {
        return transform(items[(value as Number).toInt()])
    }
}
