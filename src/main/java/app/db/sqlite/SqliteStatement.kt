package app.db.sqlite

/**
 * AutoCloseable; execSQL closes each statement it prepares through use.
 */
interface SqliteStatement : AutoCloseable {
    fun step(): Boolean
    /**
     * The number of columns in the result of this statement.
     */
    val columnCount: Int

    /**
     * The metadata name for a column.
     */
    fun getColumnName(index: Int): String

    fun bindNull(index: Int)

    fun bindText(index: Int, value: String)

    /**
     * The int64 value stored in a column.
     */
    fun getLong(index: Int): Long

    /**
     * A column read as a boolean: any non-zero value is `true`.
     */
    fun getBoolean(index: Int): Boolean = getLong(index) != 0L

    /**
     * When a column may be NULL, check isNull first; the interface does not define what getText
     * returns for NULL.
     */
    fun getText(index: Int): String

    /**
     * `true` if the value stored in a column is SQL `NULL`.
     */
    fun isNull(index: Int): Boolean

    fun reset()

    override fun close()
}
