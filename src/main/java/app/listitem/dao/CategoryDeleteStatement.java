/*
 * Holds the SQL that deletes every row of PopularItemCategories;
 * PopularItemDao.deleteAllCategories acquires, runs and releases it.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CategoryDeleteStatement extends SharedSQLiteStatement {
  public CategoryDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM PopularItemCategories";
    return _query;
  }
}
