package app.galnorix.ui

/**
 * Converts any value to null.
 */
object NullVoidTransform : (Any?) -> Void? {
    /**
     * The argument is ignored, so the result is null for every input.
     */
    override fun invoke(value: Any?): Void? = null
}
