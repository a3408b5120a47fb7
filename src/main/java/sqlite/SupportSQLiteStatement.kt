package sqlite

/**
 * Adds execution on top of binding, so parameters are bound through SqlStatement before any
 * execute call.
 */
interface SupportSQLiteStatement : SqlStatement {
    /**
     * Execute this SQL statement.
     */
    fun execute()

    /**
     * Execute this SQL statement and return the number of rows affected.
     *
     * @return the number of rows affected by this SQL statement execution.
     */
    fun executeUpdateDelete(): Int

    /**
     * Execute this SQL statement and return the ID of the row inserted due to this call.
     *
     * @return the row ID of the inserted row.
     */
    fun executeInsert(): Long
}
