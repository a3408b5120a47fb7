/*
 * A shared function object that ignores its argument and returns null.
 */
package app.bottomsheet

object NoOpLambda : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? {
        return null
    }

}
