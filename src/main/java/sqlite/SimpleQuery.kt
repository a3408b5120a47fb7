/*
 * Holds SQL text with optional positional arguments. bind hands the arguments to the Binder
 * companion, which walks them in order and picks a typed SqlStatement bind call for each value.
 */
package sqlite

class SimpleQuery(private val query: String, private val bindArgs: Array<Any?>?) : SqlQuery {

    constructor(query: String) : this(query, null)

    override fun bind(statement: SqlStatement) {
        Binder.bindArgs(statement, bindArgs)
    }

    override fun getSql(): String {
        return query
    }

    companion object Binder {

        /**
         * Float widens to Double, and Int, Short, Byte and Boolean widen to Long, with true
         * binding 1 and false 0. Any other type, such as a List, throws IllegalArgumentException.
         */
        fun bindArg(statement: SqlStatement, index: Int, arg: Any?) {
            when {
                arg == null -> statement.bindNull(index)
                arg is ByteArray -> statement.bindBlob(index, arg)
                arg is Float -> statement.bindDouble(index, arg.toDouble())
                arg is Double -> statement.bindDouble(index, arg)
                arg is Long -> statement.bindLong(index, arg)
                arg is Int -> statement.bindLong(index, arg.toLong())
                arg is Short -> statement.bindLong(index, arg.toLong())
                arg is Byte -> statement.bindLong(index, arg.toLong())
                arg is String -> statement.bindString(index, arg)
                arg is Boolean -> statement.bindLong(index, (if (arg) 1L else 0L))
                else -> throw IllegalArgumentException("Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }

        fun bindArgs(statement: SqlStatement, bindArgs: Array<Any?>?) {
            if (bindArgs == null) {
                return
            }
            for ((i, arg) in bindArgs.iterator().withIndex()) {
                // SQL parameters are 1-based, so array element 0 binds to index 1; a null array
                // binds nothing.
                bindArg(statement, i + 1, arg)
            }
        }
    }
}
