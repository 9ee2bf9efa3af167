/*
 * Holds the SQL that deletes every row of PopularItems; PopularItemDao.deleteAllItems acquires,
 * runs and releases it.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ItemDeleteStatement extends SharedSQLiteStatement {
  public ItemDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM PopularItems";
    return _query;
  }
}
