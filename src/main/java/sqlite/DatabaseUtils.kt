/*
 * Closes a SupportSQLiteDatabase by calling shutdown, not Closeable.close.
 */
package sqlite

object DatabaseUtils {

    @JvmStatic
    fun closeDatabase(database: SupportSQLiteDatabase) {
        database.shutdown()
    }
}
