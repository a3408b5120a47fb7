package sqlite

/**
 * An interface to act as a sql query with bind arguments.
 */
interface SqlQuery {

    /**
     * The SQL query. This query can have placeholders(?) for bind arguments.
     */
    fun getSql(): String

    /**
     * Callback to bind the query parameters to the compiled statement.
     */
    fun bind(statement: SqlStatement)
}
