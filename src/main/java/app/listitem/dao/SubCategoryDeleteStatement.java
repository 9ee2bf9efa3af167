/*
 * Holds the SQL that deletes every row of PopularItemSubCategories;
 * PopularItemDao.deleteAllSubCategories acquires, runs and releases it.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SubCategoryDeleteStatement extends SharedSQLiteStatement {
  public SubCategoryDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM PopularItemSubCategories";
    return _query;
  }
}
