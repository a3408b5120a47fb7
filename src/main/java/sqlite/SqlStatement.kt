package sqlite

import java.io.Closeable

/**
 * Parameter indexes start at 1 in every bind method; SimpleQuery.bindArgs passes array position
 * plus one. Being Closeable, a statement should be closed when no longer used.
 */
interface SqlStatement : Closeable {

    /**
     * Bind a NULL value to this statement.
     *
     * @param index The 1-based index to the parameter to bind null to
     */
    fun bindNull(index: Int)

    /**
     * Binds the given Long value to the given SQL parameter.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind
     */
    fun bindLong(index: Int, value: Long)

    /**
     * Binds the given Double value to the given SQL parameter.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind
     */
    fun bindDouble(index: Int, value: Double)

    /**
     * Binds the given String value to the given SQL parameter.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind
     */
    fun bindString(index: Int, value: String)

    /**
     * Binds the given blob value to the given SQL parameter.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind
     */
    fun bindBlob(index: Int, value: ByteArray)
}
