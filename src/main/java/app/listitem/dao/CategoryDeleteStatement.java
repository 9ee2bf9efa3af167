package app.listitem.dao;

import androidx.room.RoomDatabase;

import u4.w_2;

public final class CategoryDeleteStatement extends w_2 {
  public CategoryDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // No WHERE clause, so every category row is removed.
    final String _query = "DELETE FROM PopularItemCategories";
    return _query;
  }
}
