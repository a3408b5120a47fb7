/*
 * Turns a numeric index into the transform's result for the item at that index.
 */
package app.bottomsheet

class IndexedItemLambda(private val transform: (Any?) -> Any?, val items: List<Any?>) : (Any?) -> Any? {

    fun transformItem(index: Int) = transform(items[index])

    override fun invoke(p1: Any?): Any? {
        return transformItem((p1 as Number).toInt())
    }
}
