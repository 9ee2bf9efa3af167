package app.listitem.dao;

import androidx.room.RoomDatabase;

import u4.w_2;

public final class SubCategoryDeleteStatement extends w_2 {
  public SubCategoryDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // No WHERE clause, so every sub-category row is removed.
    final String _query = "DELETE FROM PopularItemSubCategories";
    return _query;
  }
}
