package app.listitem.dao;

import androidx.room.RoomDatabase;

import a5.f_2;

import app.data.CategoryEntity;

import u4.g_2;

public final class CategoryInsertAdapter extends g_2<CategoryEntity> {
  public CategoryInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // nullif stores an id of 0 as NULL. A row that conflicts on a key replaces the old row instead
    // of failing.
    return "INSERT OR REPLACE INTO `PopularItemCategories` (`categoryName`,`categoryOrder`,`categoryId`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void d(final f_2 statement, final CategoryEntity entity) {
    if (entity.categoryName == null) {
      statement.G0(1);
    } else {
      statement.j0(1, entity.categoryName);
    }
    statement.q0(2, entity.categoryOrder);
    statement.q0(3, entity.categoryId);
  }
}
