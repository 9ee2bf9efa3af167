package app.listitem.dao;

import androidx.room.RoomDatabase;

import a5.f_2;

import app.data.SubCategoryEntity;

import u4.g_2;

public final class SubCategoryInsertAdapter extends g_2<SubCategoryEntity> {
  public SubCategoryInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // nullif stores a subCategoryId of 0 as NULL. A conflicting row replaces the existing one
    // instead of failing.
    return "INSERT OR REPLACE INTO `PopularItemSubCategories` (`categoryId`,`subCategoryName`,`subCategoryId`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void d(final f_2 statement, final SubCategoryEntity entity) {
    statement.q0(1, entity.categoryId);
    if (entity.subCategoryName == null) {
      statement.G0(2);
    } else {
      statement.j0(2, entity.subCategoryName);
    }
    statement.q0(3, entity.subCategoryId);
  }
}
