/*
 * Declares the database operations the sqlite package works against: transaction control, raw and
 * bound SQL execution, queries returning a Cursor, statement compilation and updates, plus
 * shutdown, which DatabaseUtils uses for closing.
 */
package sqlite

import android.content.ContentValues
import android.database.Cursor
import android.os.CancellationSignal
import android.util.Pair

import java.io.Closeable

interface SupportSQLiteDatabase : Closeable {

    fun beginTransaction()

    fun beginTransactionNonExclusive()

    fun setTransactionSuccessful()

    fun endTransaction()

    fun shutdown()

    fun execSQL(sql: String)

    fun execSQL(sql: String, bindArgs: Array<Any?>)

    val isOpen: Boolean

    val isWriteAheadLoggingEnabled: Boolean

    val path: String

    fun getAttachedDbs(): List<Pair<String, String>>

    fun query(query: String): Cursor

    fun query(query: SqlQuery): Cursor

    /**
     * The SqlQuery's bind callback supplies the arguments, for example from a SimpleQuery.
     */
    fun query(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor

    fun compileStatement(sql: String): SupportSQLiteStatement

    fun inTransaction(): Boolean

    fun update(table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String, whereArgs: Array<Any?>): Int
}
