/*
 * Concrete DAO for the empty base type. It only keeps the database it was built with and reports
 * that it needs no type converters.
 */
package app.database.services;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CensusHomeServiceDaoImpl extends CensusHomeServiceDao {
  public final RoomDatabase database;

  public CensusHomeServiceDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
