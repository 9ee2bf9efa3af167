package app.listitem.dao;

import androidx.room.RoomDatabase;

import u4.w_2;

public final class ItemDeleteStatement extends w_2 {
  public ItemDeleteStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // No WHERE clause, so every item row is removed.
    final String _query = "DELETE FROM PopularItems";
    return _query;
  }
}
