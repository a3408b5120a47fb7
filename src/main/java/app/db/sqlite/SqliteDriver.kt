/*
 * Opens a database file by name and returns a connection for it.
 */
package app.db.sqlite

interface SqliteDriver {

    fun open(fileName: String): SqliteConnection
}
