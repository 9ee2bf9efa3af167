/*
 * Binds one ArticleEntity to an insert-or-replace on PopularItems; PopularItemDao.insertItems runs
 * it once per entity of the list it receives.
 */
package app.listitem.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.ArticleEntity;

import androidx.room.EntityInsertionAdapter;

public final class ItemInsertAdapter extends EntityInsertionAdapter<ArticleEntity> {
  public ItemInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // An id of 0 is stored as NULL through nullif; any other id is kept, so inserting a row with a
    // known itemId overwrites it.
    return "INSERT OR REPLACE INTO `PopularItems` (`subCategoryId`,`itemName`,`frequencyScore`,`sortOrder`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final ArticleEntity entity) {
    // getCategoryId fills the subCategoryId column, so it must carry the parent sub-category's id,
    // which fillItems later matches on.
    statement.bindLong(1, entity.getCategoryId());
    if (entity.getItemName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getItemName());
    }
    // The column names differ from the getters: orderPriority goes to frequencyScore and
    // aisleNumber goes to sortOrder.
    statement.bindLong(3, entity.getOrderPriority());
    statement.bindLong(4, entity.getAisleNumber());
    statement.bindLong(5, entity.getId());
  }
}
