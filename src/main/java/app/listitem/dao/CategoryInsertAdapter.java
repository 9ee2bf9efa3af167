/*
 * Binds one CategoryEntity to an insert-or-replace on PopularItemCategories, filling name,
 * position and id; PopularItemDao.insertCategories runs it once per entity.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.CategoryEntity;

import androidx.room.EntityInsertionAdapter;

public final class CategoryInsertAdapter extends EntityInsertionAdapter<CategoryEntity> {
  public CategoryInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL instead of 0, while any other id is written as given,
    // so a matching row is replaced.
    return "INSERT OR REPLACE INTO `PopularItemCategories` (`categoryName`,`categoryOrder`,`categoryId`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final CategoryEntity entity) {
    if (entity.getCategoryName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getCategoryName());
    }
    // The entity's position is written to the categoryOrder column.
    statement.bindLong(2, entity.getPosition());
    statement.bindLong(3, entity.getId());
  }
}
