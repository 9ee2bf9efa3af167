/*
 * Binds one SubCategoryEntity to an insert-or-replace on PopularItemSubCategories;
 * PopularItemDao.insertSubCategories runs it for each entity.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.SubCategoryEntity;

import androidx.room.EntityInsertionAdapter;

public final class SubCategoryInsertAdapter extends EntityInsertionAdapter<SubCategoryEntity> {
  public SubCategoryInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // nullif stores an id of 0 as NULL; a nonzero id is written as given, so a matching row is
    // replaced.
    return "INSERT OR REPLACE INTO `PopularItemSubCategories` (`categoryId`,`subCategoryName`,`subCategoryId`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final SubCategoryEntity entity) {
    // The parent categoryId is the key fillSubCategories later matches on.
    statement.bindLong(1, entity.getCategoryId());
    if (entity.getSubCategoryName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getSubCategoryName());
    }
    statement.bindLong(3, entity.getId());
  }
}
