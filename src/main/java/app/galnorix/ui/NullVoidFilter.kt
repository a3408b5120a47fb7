package app.galnorix.ui

/**
 * Converts any input to null of type Void?.
 */
object NullVoidFilter : (Any?) -> Void? {
    /**
     * The argument is ignored, so the result is null for every input.
     */
    override fun invoke(value: Any?): Void? = null
}
