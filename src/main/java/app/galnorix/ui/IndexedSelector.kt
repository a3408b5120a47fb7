package app.galnorix.ui

/**
 * Applies the selector to the item at the given index.
 */
class IndexedSelector(
    private val selector: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The value must be a Number. It is truncated toward zero, so 1.7 selects item 1, and a
     * non-number throws.
     */
    override fun invoke(value: Any?): Any? {
        return selector(items[(value as Number).toInt()])
    }
}
