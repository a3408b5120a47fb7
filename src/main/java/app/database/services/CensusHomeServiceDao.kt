/*
 * A Room DAO base type with no queries or members of its own.
 */
package app.database.services

import androidx.room.Dao

@Dao
abstract class CensusHomeServiceDao
