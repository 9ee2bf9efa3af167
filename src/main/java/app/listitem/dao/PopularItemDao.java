/*
 * Implements the blocking and Flow-based data access for a three-level tree of categories,
 * sub-categories and items, stored in PopularItemCategories, PopularItemSubCategories and
 * PopularItems. A read selects all categories, then fillSubCategories loads sub-categories by
 * category id and calls fillItems to load items by sub-category id. Each level first gathers child
 * lists keyed by parent id in a LongSparseArray and fills them before the parents are built.
 * Writes use insert adapters and delete statements built once in the constructor on the same
 * database, and each call opens its own transaction, so clearing or reloading several tables means
 * separate calls in an order the caller chooses.
 */
package app.listitem.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import app.data.ArticleEntity;
import app.data.CategoryEntity;
import app.data.SubCategoryEntity;

import app.popular.dto.CategoryNode;
import app.popular.dto.SubCategoryNode;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads and writes the category, sub-category and item tables. Every delete and insert below runs
 * between beginTransaction() and setTransactionSuccessful(), and calls endTransaction() in a finally block.
 */
public final class PopularItemDao extends CategoryTreeWriter {
  /**
   * The database every adapter, statement and query below runs on; PopularCategoriesCallable also
   * reads it directly.
   */
  public final RoomDatabase __db;

  /**
   * Shared insert adapters, one per table, built once and reused by the insert methods.
   */
  public final CategoryInsertAdapter __insertAdapterOfCategoryEntity;

  public final SubCategoryInsertAdapter __insertAdapterOfSubCategoryEntity;

  public final ItemInsertAdapter __insertAdapterOfArticleEntity;

  /**
   * Shared delete statements, one per table; each delete method acquires its statement and
   * releases it after the transaction ends.
   */
  public final CategoryDeleteStatement __preparedStmtOfClearCategories;

  public final SubCategoryDeleteStatement __preparedStmtOfClearSubCategories;

  public final ItemDeleteStatement __preparedStmtOfClearItems;

  public PopularItemDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCategoryEntity = new CategoryInsertAdapter(__db);
    this.__insertAdapterOfSubCategoryEntity = new SubCategoryInsertAdapter(__db);
    this.__insertAdapterOfArticleEntity = new ItemInsertAdapter(__db);
    this.__preparedStmtOfClearCategories = new CategoryDeleteStatement(__db);
    this.__preparedStmtOfClearSubCategories = new SubCategoryDeleteStatement(__db);
    this.__preparedStmtOfClearItems = new ItemDeleteStatement(__db);
  }

  @Override
  public void deleteAllItems() {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; release in the finally block gives it back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearItems.release(_stmt);
    }
  }

  @Override
  public void deleteAllSubCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSubCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSubCategories.release(_stmt);
    }
  }

  @Override
  public void deleteAllCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCategories.release(_stmt);
    }
  }

  /**
   * The Flow re-runs PopularCategoriesCallable when any of the three tables changes, because the
   * returned tree mixes rows from all of them.
   */
  @Override
  public Flow<List<CategoryNode>> observeCategories() {
    final String _sql = "SELECT * FROM PopularItemCategories";
    // The statement is handed to the callable and is not released here, since every Flow emission
    // runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{
        "PopularItems", "PopularItemSubCategories",
        "PopularItemCategories"}, new PopularCategoriesCallable(this,_statement));
  }

  /**
   * Blocking twin of PopularCategoriesCallable.call: same two passes over the category rows, but
   * it releases the query when done.
   */
  @Override
  public ArrayList<CategoryNode> getAllCategories() {
    final String _sql = "SELECT * FROM PopularItemCategories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true);
    try {
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfCategoryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryOrder");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final LongSparseArray<ArrayList<SubCategoryNode>> _collectionSubCategories = new LongSparseArray<ArrayList<SubCategoryNode>>();
      // Pass one collects one empty list per distinct non-null categoryId for fillSubCategories to
      // fill in a single batched query.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
          ArrayList<SubCategoryNode> _tmpCollection = _collectionSubCategories.get(_tmpKey);
          if (_tmpCollection == null) {
            _tmpCollection = new ArrayList<SubCategoryNode>();
            _collectionSubCategories.put(_tmpKey, _tmpCollection);
          }
        }
      }
      // Rewinds the cursor so pass two starts at the first row again.
      _cursor.moveToPosition(-1);
      fillSubCategories(_collectionSubCategories);
      final ArrayList<CategoryNode> _result = new ArrayList<CategoryNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CategoryEntity _tmpParent;
        // A row becomes a null parent only when all three columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryOrder) && _cursor.isNull(_cursorIndexOfCategoryId))) {
          final String _tmpCategoryName;
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategoryName = null;
          } else {
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          }
          final int _tmpCategoryOrder;
          _tmpCategoryOrder = _cursor.getInt(_cursorIndexOfCategoryOrder);
          _tmpParent = new CategoryEntity(_tmpCategoryName,_tmpCategoryOrder);
          _tmpParent.setId(_cursor.getLong(_cursorIndexOfCategoryId));
        } else {
          _tmpParent = null;
        }
        ArrayList<SubCategoryNode> _tmpChildrenCollection = null;
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId);
          _tmpChildrenCollection = _collectionSubCategories.get(_tmpKey_1);
        }
        ArrayList<SubCategoryNode> _tmpChildren = _tmpChildrenCollection;
        // Categories with no sub-categories get an empty list, never null.
        if (_tmpChildren == null) {
          _tmpChildren = new ArrayList<SubCategoryNode>();
        }
        final CategoryNode _item = new CategoryNode();
        _item.setInfo(_tmpParent);
        _item.setSubCategories(_tmpChildren);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing here is safe because this query, unlike the Flow's, is not reused.
      _statement.release();
    }
  }

  @Override
  public ArrayList<Long> insertCategories(final ArrayList<CategoryEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList returns one row id per entity, in input order; it is copied into an
      // ArrayList to match the declared return type.
      final ArrayList<Long> _result = new ArrayList<Long>(__insertAdapterOfCategoryEntity.insertAndReturnIdsList(entities));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<Long> insertSubCategories(final List<SubCategoryEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as insertCategories: one transaction around the whole list, so a failure
      // partway rolls back every row.
      final ArrayList<Long> _result = new ArrayList<Long>(__insertAdapterOfSubCategoryEntity.insertAndReturnIdsList(entities));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<Long> insertItems(final List<ArticleEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern for items; the returned ids follow the order of the list given.
      final ArrayList<Long> _result = new ArrayList<Long>(__insertAdapterOfArticleEntity.insertAndReturnIdsList(entities));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Appends to each list in _map the SubCategoryNodes whose categoryId equals that list's key,
   * filling each node's items through fillItems. The lists are changed in place, so callers read
   * the result from the map they passed in.
   */
  public final void fillSubCategories(
      final LongSparseArray<ArrayList<SubCategoryNode>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: handle them in chunks of 999.
    if (_map.size() > 999) {
      // Example: 2500 keys are split into chunks of 999, 999 and 502, each filled by a recursive
      // call that takes the branch below.
      LongSparseArray _tmpInnerMap = new LongSparseArray(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the caller's own list objects, so filling the chunk fills _map too.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillSubCategories(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fillSubCategories(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds one IN list with a placeholder per key, for example three keys give IN (?,?,?).
    _stringBuilder.append("SELECT `categoryId`,`subCategoryName`,`subCategoryId` FROM `PopularItemSubCategories` WHERE `categoryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order starting at index 1, matching the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // If the result lacks a categoryId column there is nothing to match on, so the method
      // returns with the lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "categoryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes follow the order of the SELECT column list.
      final int _cursorIndexOfCategoryId = 0;
      final int _cursorIndexOfSubCategoryName = 1;
      final int _cursorIndexOfSubCategoryId = 2;
      final LongSparseArray<ArrayList<ArticleEntity>> _collectionItems = new LongSparseArray<ArrayList<ArticleEntity>>();
      // Pass one gathers one empty item list per distinct subCategoryId so fillItems can load
      // every item in one batch.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfSubCategoryId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfSubCategoryId);
          ArrayList<ArticleEntity> _tmpCollection = _collectionItems.get(_tmpKey);
          if (_tmpCollection == null) {
            _tmpCollection = new ArrayList<ArticleEntity>();
            _collectionItems.put(_tmpKey, _tmpCollection);
          }
        }
      }
      // Rewinds so pass two reads every sub-category row again.
      _cursor.moveToPosition(-1);
      fillItems(_collectionItems);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<SubCategoryNode> _tmpRelation = _map.get(_tmpKey_1);
          // Rows whose categoryId has no list in _map are skipped.
          if (_tmpRelation != null) {
            final SubCategoryEntity _tmpParent;
            // The parent is null only when all three columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfSubCategoryName) && _cursor.isNull(_cursorIndexOfSubCategoryId))) {
              final long _tmpCategoryId;
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpSubCategoryName;
              if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
                _tmpSubCategoryName = null;
              } else {
                _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
              }
              _tmpParent = new SubCategoryEntity(_tmpCategoryId,_tmpSubCategoryName);
              _tmpParent.setId(_cursor.getLong(_cursorIndexOfSubCategoryId));
            } else {
              _tmpParent = null;
            }
            ArrayList<ArticleEntity> _tmpChildrenCollection = null;
            if (!_cursor.isNull(_cursorIndexOfSubCategoryId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfSubCategoryId);
              _tmpChildrenCollection = _collectionItems.get(_tmpKey_2);
            }
            ArrayList<ArticleEntity> _tmpChildren = _tmpChildrenCollection;
            // A sub-category with no items gets an empty list.
            if (_tmpChildren == null) {
              _tmpChildren = new ArrayList<ArticleEntity>();
            }
            final SubCategoryNode _item_1 = new SubCategoryNode();
            _item_1.setInfo(_tmpParent);
            _item_1.setItems(_tmpChildren);
            // Adds the node to the list the caller's category will hold.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends to each list in _map the ArticleEntity rows whose subCategoryId equals its key. The
   * lists are changed in place, and like fillSubCategories it splits more than 999 keys into
   * chunks.
   */
  public final void fillItems(final LongSparseArray<ArrayList<ArticleEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: handle them in chunks of 999.
    if (_map.size() > 999) {
      // Example: 1200 keys give a chunk of 999 and a chunk of 201; the chunk maps hold the
      // caller's lists, so results reach _map.
      LongSparseArray _tmpInnerMap = new LongSparseArray(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillItems(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fillItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // One placeholder per sub-category id, so the query has as many arguments as the map has keys.
    _stringBuilder.append("SELECT `subCategoryId`,`itemName`,`frequencyScore`,`sortOrder`,`itemId` FROM `PopularItems` WHERE `subCategoryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Passes false for the last argument, where fillSubCategories passes true.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "subCategoryId");
      // No subCategoryId column means no rows can be matched, so the lists stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the order of the SELECT column list.
      final int _cursorIndexOfSubCategoryId = 0;
      final int _cursorIndexOfItemName = 1;
      final int _cursorIndexOfFrequencyScore = 2;
      final int _cursorIndexOfSortOrder = 3;
      final int _cursorIndexOfItemId = 4;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ArticleEntity> _tmpRelation = _map.get(_tmpKey);
          // Rows for keys missing from _map are skipped.
          if (_tmpRelation != null) {
            final long _tmpSubCategoryId;
            _tmpSubCategoryId = _cursor.getLong(_cursorIndexOfSubCategoryId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final int _tmpFrequencyScore;
            _tmpFrequencyScore = _cursor.getInt(_cursorIndexOfFrequencyScore);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            // The constructor takes frequencyScore, sortOrder, subCategoryId and name in that
            // order, then the id is set apart from it.
            final ArticleEntity _item_1 = new ArticleEntity(_tmpFrequencyScore,_tmpSortOrder,_tmpSubCategoryId,_tmpItemName);
            _item_1.setId(_cursor.getLong(_cursorIndexOfItemId));
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
