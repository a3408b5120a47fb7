/*
 * Connection contract: compiles SQL into statements and must be closed after use.
 */
package app.db.sqlite

interface SqliteConnection : AutoCloseable {
    fun prepare(sql: String): SqliteStatement

    override fun close()
}
