package app.listitem.dao;

import androidx.room.RoomDatabase;

import a5.f_2;

import app.data.ArticleEntity;

import u4.g_2;

public final class ItemInsertAdapter extends g_2<ArticleEntity> {
  public ItemInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // nullif stores an itemId of 0 as NULL. A conflicting row replaces the existing one instead of
    // failing the insert.
    return "INSERT OR REPLACE INTO `PopularItems` (`subCategoryId`,`itemName`,`frequencyScore`,`sortOrder`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void d(final f_2 statement, final ArticleEntity entity) {
    statement.q0(1, entity.subCategoryId);
    if (entity.itemName == null) {
      statement.G0(2);
    } else {
      statement.j0(2, entity.itemName);
    }
    statement.q0(3, entity.frequencyScore);
    statement.q0(4, entity.sortOrder);
    statement.q0(5, entity.itemId);
  }
}
