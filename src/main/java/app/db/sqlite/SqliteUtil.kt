/*
 * Raises SQLException from an error code and optional message, and runs one SQL statement.
 */
package app.db.sqlite

import android.database.SQLException

fun throwSQLiteError(errorCode: Int, errorMsg: String?): Nothing {
    val msg = buildString {
        append("Error code: $errorCode")
        if (errorMsg != null) {
            append(", message: $errorMsg")
        }
    }
    throw SQLException(msg)
}
fun SqliteConnection.execSQL(sql: String) {
    // Steps once and closes the statement, even when step throws.
    prepare(sql).use(SqliteStatement::step)
}
