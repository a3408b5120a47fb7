package app.galnorix.ui

/**
 * Maps any value to null.
 */
object NullVoidSelector : (Any?) -> Void? {
    /**
     * The argument is ignored, so the result is null for every input.
     */
    override fun invoke(value: Any?): Void? = null
}
