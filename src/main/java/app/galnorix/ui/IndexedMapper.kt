package app.galnorix.ui

/**
 * Transforms an item at a specific index using a transformation function.
 */
class IndexedMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The value must be a Number used as an index into items. A fractional value is truncated, so
     * 2.9 reads index 2. Any other type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return mapper(items[(value as Number).toInt()])
    }
}
