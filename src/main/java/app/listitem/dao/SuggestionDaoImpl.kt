/*
 * Implements SuggestionDao on a RoomDatabase, using insert adapters and reusable delete statements
 * that init builds once. Inserts and deletes each run in their own transaction, and saveCategories
 * wraps the inherited logic in an outer one so that a failure in any insert rolls back the whole
 * save. Reads go category rows, then sub-category rows via fetchSubCategoryRelation, then
 * suggestion rows via fetchSuggestionRelation. Each level collects parent ids into a
 * LongSparseArray of empty lists that the next level fills in place. getCategories runs this once,
 * while observeCategories hands the same work to CategoriesCallable inside a Room flow.
 */
package app.listitem.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.ArticleRecord
import app.data.CategorySummary
import app.data.SubCategorySummary
import app.popular.dto.ProductGroup
import app.popular.dto.ProductGroupList
import kotlinx.coroutines.flow.Flow
import nz.co.ixletro.clickcollect.common.data.model.Category

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class SuggestionDaoImpl(
  public val database: RoomDatabase,
) : SuggestionDao() {
  /**
   * Built once in init and reused for every batch insert into SuggestionCategories.
   */
  private val __insertAdapterOfCategorySummary: EntityInsertionAdapter<CategorySummary>

  private val __insertAdapterOfSubCategorySummary: EntityInsertionAdapter<SubCategorySummary>

  private val __insertAdapterOfArticleRecord: EntityInsertionAdapter<ArticleRecord>

  /**
   * Compiled delete statements shared between calls; every use is bracketed by acquire and
   * release.
   */
  private val __deleteCategoriesQuery: SharedSQLiteStatement

  private val __deleteSubCategoriesQuery: SharedSQLiteStatement

  private val __deleteSuggestionsQuery: SharedSQLiteStatement

  init {
    this.__insertAdapterOfCategorySummary = object : EntityInsertionAdapter<CategorySummary>(database) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SuggestionCategories` (`categoryName`,`categoryOrder`,`categoryId`) VALUES (?,?,nullif(?, 0))"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategorySummary) {
        if (entity.categoryName == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.categoryName)
        }
        // The entity's position is stored in the categoryOrder column.
        statement.bindLong(2, entity.position.toLong())
        // Always binds 0, so every category insert goes through the nullif path above.
        statement.bindLong(3, 0)
      }
    }
    this.__insertAdapterOfSubCategorySummary = object : EntityInsertionAdapter<SubCategorySummary>(database) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SuggestionSubCategories` (`categoryId`,`subCategoryName`,`subCategoryId`) VALUES (?,?,nullif(?, 0))"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SubCategorySummary) {
        statement.bindLong(1, entity.categoryId)
        if (entity.subCategoryName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.subCategoryName)
        }
        // As with categories, the sub-category id is always bound as 0 and so left to SQLite.
        statement.bindLong(3, 0)
      }
    }
    // Unlike the other two adapters, this one binds the item id from the entity: an id of 0
    // becomes NULL, while a nonzero id names that row, which INSERT OR REPLACE then overwrites.
    this.__insertAdapterOfArticleRecord = object : EntityInsertionAdapter<ArticleRecord>(database) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Suggestions` (`subCategoryId`,`itemName`,`frequencyScore`,`sortOrder`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ArticleRecord) {
        // Parameters follow the column list in createQuery: subCategoryId, itemName,
        // frequencyScore, sortOrder, itemId.
        statement.bindLong(1, entity.categoryId)
        if (entity.itemName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.itemName)
        }
        statement.bindLong(3, entity.orderPriority.toLong())
        statement.bindLong(4, entity.aisleNumber.toLong())
        statement.bindLong(5, entity.id)
      }
    }
    this.__deleteCategoriesQuery = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String = "DELETE FROM SuggestionCategories"
    }
    this.__deleteSubCategoriesQuery = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String = "DELETE FROM SuggestionSubCategories"
    }
    this.__deleteSuggestionsQuery = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String = "DELETE FROM Suggestions"
    }
  }

  public override fun saveCategories(categories: List<Category>) {
    // The outer transaction makes the three nested insert transactions one unit: if any of them
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back everything written
    // so far.
    database.beginTransaction()
    try {
      super.saveCategories(categories)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  public override fun insertCategories(categories: ArrayList<CategorySummary>): ArrayList<Long> {
    // Refuses to run when called from inside a suspending Room transaction, since this method
    // blocks.
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // The adapter returns the new row ids in the same order as the input list, which
      // saveCategories depends on when linking children.
      val _result: ArrayList<Long> =
          ArrayList(__insertAdapterOfCategorySummary.insertAndReturnIdsList(categories))
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun insertSubCategories(subCategories: List<SubCategorySummary>):
      ArrayList<Long> {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: ArrayList<Long> =
          ArrayList(__insertAdapterOfSubCategorySummary.insertAndReturnIdsList(subCategories))
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun insertSuggestions(suggestions: List<ArticleRecord>): ArrayList<Long> {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: ArrayList<Long> =
          ArrayList(__insertAdapterOfArticleRecord.insertAndReturnIdsList(suggestions))
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun deleteAllCategories() {
    database.assertNotSuspendingTransaction()
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    val _stmt: SupportSQLiteStatement = __deleteCategoriesQuery.acquire()
    database.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      __deleteCategoriesQuery.release(_stmt)
    }
  }

  public override fun deleteAllSubCategories() {
    database.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __deleteSubCategoriesQuery.acquire()
    database.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      __deleteSubCategoriesQuery.release(_stmt)
    }
  }

  public override fun deleteAllSuggestions() {
    database.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __deleteSuggestionsQuery.acquire()
    database.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      __deleteSuggestionsQuery.release(_stmt)
    }
  }

  public override fun observeCategories(): Flow<ArrayList<ProductGroupList>> {
    val _sql: String = "SELECT * FROM SuggestionCategories"
    // Not released here; CategoriesCallable releases it when finalized, because the flow re-runs
    // it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The flow re-queries whenever any of these three tables changes, because sub-category and
    // suggestion rows feed into the result as well.
    return CoroutinesRoom.createFlow(database, false, arrayOf("Suggestions",
        "SuggestionSubCategories", "SuggestionCategories"), CategoriesCallable(this, _statement))
  }

  public override fun getCategories(): ArrayList<ProductGroupList> {
    val _sql: String = "SELECT * FROM SuggestionCategories"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    database.assertNotSuspendingTransaction()
    // Same two-pass read as CategoriesCallable.call, but run once, and the statement is released
    // in finally.
    val _cursor: Cursor = query(database, _statement, true)
    try {
      val _cursorIndexOfCategoryName: Int = getColumnIndexOrThrow(_cursor, "categoryName")
      val _cursorIndexOfCategoryOrder: Int = getColumnIndexOrThrow(_cursor, "categoryOrder")
      val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "categoryId")
      val _collectionSubCategories: LongSparseArray<ArrayList<ProductGroup>> =
          LongSparseArray<ArrayList<ProductGroup>>()
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          val _tmpKey: Long = _cursor.getLong(_cursorIndexOfCategoryId)
          if (_collectionSubCategories.get(_tmpKey) == null) {
            _collectionSubCategories.put(_tmpKey, ArrayList<ProductGroup>())
          }
        }
      }
      // Rewinds so the second pass sees every row.
      _cursor.moveToPosition(-1)
      // Fills the per-category lists in place before they are attached to the items below.
      fetchSubCategoryRelation(_collectionSubCategories)
      val _result: ArrayList<ProductGroupList> = ArrayList<ProductGroupList>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // The category columns are only read to validate the row; the result keeps just its groups.
        if (!(_cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryOrder) && _cursor.isNull(_cursorIndexOfCategoryId))) {
          val _tmpCategoryName: String?
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName)
          }
          _cursor.getInt(_cursorIndexOfCategoryOrder)
          if (_tmpCategoryName == null) {
            // Any row with a non-null column but a null name fails the whole read.
            throw NullPointerException("categoryName")
          }
          _cursor.getLong(_cursorIndexOfCategoryId)
        }
        val _tmpGroupsCollection: ArrayList<ProductGroup>?
        val _tmpKey_1: Long?
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId)
        }
        if (_tmpKey_1 == null) {
          _tmpGroupsCollection = null
        } else {
          _tmpGroupsCollection = _collectionSubCategories.get(_tmpKey_1)
        }
        val _item: ProductGroupList = ProductGroupList()
        if (_tmpGroupsCollection == null) {
          // Categories with a null id get an empty list.
          _item.groups = ArrayList<ProductGroup>()
        } else {
          _item.groups = _tmpGroupsCollection
        }
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * For each categoryId key in _map, appends one ProductGroup per matching SuggestionSubCategories
   * row to the list stored under that key. The lists are filled in place, so the caller sees the
   * results through its own map. Keys with no sub-categories keep their empty list.
   */
  fun fetchSubCategoryRelation(_map: LongSparseArray<ArrayList<ProductGroup>>) {
    if (_map.isEmpty()) {
      return
    }
    // SQLite limits bound variables, so large key sets are queried in chunks of 999.
    if (_map.size() > 999) {
      var _tmpInnerMap: LongSparseArray<ArrayList<ProductGroup>> = LongSparseArray<ArrayList<ProductGroup>>(999)
      var _tmpIndex: Int = 0
      var _tmpCount: Int = 0
      val _limit: Int = _map.size()
      while (_tmpIndex < _limit) {
        // The chunk holds the same list objects as _map, so the recursive calls fill the caller's
        // lists. For example, 2500 keys run as chunks of 999, 999 and 502.
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex))
        _tmpIndex++
        if (++_tmpCount == 999) {
          fetchSubCategoryRelation(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<ProductGroup>>(999)
          _tmpCount = 0
        }
      }
      // Flushes the last partial chunk; when the key count is a multiple of 999 there is none.
      if (_tmpCount > 0) {
        fetchSubCategoryRelation(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `categoryId`,`subCategoryName`,`subCategoryId` FROM `SuggestionSubCategories` WHERE `categoryId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one placeholder per key, bound below in key order starting at index 1.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0.._map.size() - 1) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(database, _stmt, true)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "categoryId")
      // Without a categoryId column the rows cannot be matched to parents, so nothing is added.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes match the column order in the SELECT built above.
      val _cursorIndexOfCategoryId: Int = 0
      val _cursorIndexOfSubCategoryName: Int = 1
      val _cursorIndexOfSubCategoryId: Int = 2
      // Maps each sub-category id in this result to the list that fetchSuggestionRelation will
      // fill.
      val _collectionItems: LongSparseArray<ArrayList<ArticleRecord>> = LongSparseArray<ArrayList<ArticleRecord>>()
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfSubCategoryId)) {
          val _tmpKey: Long = _cursor.getLong(_cursorIndexOfSubCategoryId)
          if (_collectionItems.get(_tmpKey) == null) {
            _collectionItems.put(_tmpKey, ArrayList<ArticleRecord>())
          }
        }
      }
      _cursor.moveToPosition(-1)
      // Must finish before the second pass so that each ProductGroup receives an already filled
      // product list.
      fetchSuggestionRelation(_collectionItems)
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          val _tmpKey_1: Long = _cursor.getLong(_itemKeyIndex)
          // Rows whose categoryId is not among this chunk's keys are skipped.
          val _tmpRelation: ArrayList<ProductGroup>? = _map.get(_tmpKey_1)
          if (_tmpRelation != null) {
            // The sub-category columns are only read to validate the row; the group keeps just its products.
            if (!(_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfSubCategoryName) && _cursor.isNull(_cursorIndexOfSubCategoryId))) {
              _cursor.getLong(_cursorIndexOfCategoryId)
              val _tmpSubCategoryName: String?
              if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
                _tmpSubCategoryName = null
              } else {
                _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName)
              }
              if (_tmpSubCategoryName == null) {
                // Same rule as for categories: a row with some non-null column but a null name
                // aborts the read.
                throw NullPointerException("subCategoryName")
              }
              _cursor.getLong(_cursorIndexOfSubCategoryId)
            }
            val _tmpProductsCollection: ArrayList<ArticleRecord>?
            val _tmpKey_2: Long?
            if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
              _tmpKey_2 = null
            } else {
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfSubCategoryId)
            }
            if (_tmpKey_2 == null) {
              _tmpProductsCollection = null
            } else {
              _tmpProductsCollection = _collectionItems.get(_tmpKey_2)
            }
            val _item_1: ProductGroup = ProductGroup()
            if (_tmpProductsCollection == null) {
              _item_1.products = ArrayList<ArticleRecord>()
            } else {
              _item_1.products = _tmpProductsCollection
            }
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Works like fetchSubCategoryRelation one level down: for each key in _map, it appends one
   * ArticleRecord per Suggestions row with that subCategoryId, splitting more than 999 keys into
   * chunks the same way. This is the last level, so no further relation is loaded.
   */
  fun fetchSuggestionRelation(_map: LongSparseArray<ArrayList<ArticleRecord>>) {
    if (_map.isEmpty()) {
      return
    }
    // SQLite limits bound variables, so large key sets are queried in chunks of 999.
    if (_map.size() > 999) {
      var _tmpInnerMap: LongSparseArray<ArrayList<ArticleRecord>> = LongSparseArray<ArrayList<ArticleRecord>>(999)
      var _tmpIndex: Int = 0
      var _tmpCount: Int = 0
      val _limit: Int = _map.size()
      while (_tmpIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex))
        _tmpIndex++
        if (++_tmpCount == 999) {
          fetchSuggestionRelation(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<ArticleRecord>>(999)
          _tmpCount = 0
        }
      }
      if (_tmpCount > 0) {
        fetchSuggestionRelation(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `subCategoryId`,`itemName`,`frequencyScore`,`sortOrder`,`itemId` FROM `Suggestions` WHERE `subCategoryId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0.._map.size() - 1) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(database, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "subCategoryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfSubCategoryId: Int = 0
      val _cursorIndexOfItemName: Int = 1
      val _cursorIndexOfFrequencyScore: Int = 2
      val _cursorIndexOfSortOrder: Int = 3
      val _cursorIndexOfItemId: Int = 4
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
          // Rows whose subCategoryId is not among this chunk's keys are skipped.
          val _tmpRelation: ArrayList<ArticleRecord>? = _map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _tmpSubCategoryId: Long
            _tmpSubCategoryId = _cursor.getLong(_cursorIndexOfSubCategoryId)
            val _tmpItemName: String?
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName)
            }
            val _tmpFrequencyScore: Int = _cursor.getInt(_cursorIndexOfFrequencyScore)
            val _tmpOrderPriority: Int = _cursor.getInt(_cursorIndexOfSortOrder)
            // A null itemName makes the !! throw NullPointerException, which aborts the read.
            val _item_1: ArticleRecord = ArticleRecord(_tmpFrequencyScore, _tmpOrderPriority,
                _tmpSubCategoryId, _tmpItemName!!)
            // The id comes from the itemId column and is set after construction.
            _item_1.id = _cursor.getLong(_cursorIndexOfItemId)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return above.
      _cursor.close()
    }
  }
}
