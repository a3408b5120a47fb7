/*
 * Room DAO that reads and writes the roaming flag, kept in one RoamingEntity row with id 0.
 */
package app.database.services

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class RoamingDao {

    @Query("SELECT active FROM RoamingEntity WHERE id = 0")
    abstract fun isActive(): Boolean?

    @Query("INSERT OR REPLACE INTO RoamingEntity (id, active) VALUES (0, :active)")
    abstract fun setActive(active: Boolean)
}
