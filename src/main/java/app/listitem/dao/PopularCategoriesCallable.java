/*
 * Builds the category tree each time the Flow from PopularItemDao.observeCategories needs a fresh
 * result. It reads all category rows, collects their ids, asks the DAO's fillSubCategories to load
 * the sub-categories and items for those ids, then wraps each row in a CategoryNode holding its
 * children. The same RoomSQLiteQuery is run on every call, so it is only released in finalize.
 */
package app.listitem.dao;

import android.database.Cursor;

import app.data.CategoryEntity;

import app.popular.dto.CategoryNode;
import app.popular.dto.SubCategoryNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PopularCategoriesCallable implements Callable<List<CategoryNode>> {
	public final PopularItemDao dao;
	public final RoomSQLiteQuery query;
	public PopularCategoriesCallable(PopularItemDao dao,RoomSQLiteQuery query) {
		this.dao=dao;
		this.query = query;
	}

	@Override
	public final List<CategoryNode> call() throws Exception {
		// Unlike getAllCategories, this runs without assertNotSuspendingTransaction and leaves the
		// query unreleased, so the Flow can call it again.
		final Cursor _cursor = DBUtil.query(dao.__db, query, true);
		try {
			final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
			final int _cursorIndexOfCategoryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryOrder");
			final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
			// Pass one: every non-null categoryId gets one empty list, so fillSubCategories can
			// load all children with a single IN query rather than one per row.
			final LongSparseArray<ArrayList<SubCategoryNode>> _collectionSubCategories = new LongSparseArray<ArrayList<SubCategoryNode>>();
			while (_cursor.moveToNext()) {
				final long _tmpKey;
				if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
					_tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
					ArrayList<SubCategoryNode> _tmpCollection = _collectionSubCategories.get(_tmpKey);
					if (_tmpCollection == null) {
						_tmpCollection = new ArrayList<SubCategoryNode>();
						_collectionSubCategories.put(_tmpKey, _tmpCollection);
					}
				}
			}
			// Rewinds to before the first row so the second pass sees every row again.
			_cursor.moveToPosition(-1);
			dao.fillSubCategories(_collectionSubCategories);
			final ArrayList<CategoryNode> _result = new ArrayList<CategoryNode>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final CategoryEntity _tmpParent;
				// The parent is null only when all three columns are NULL; a row with any value
				// becomes a CategoryEntity.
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
				// The lookup uses the same ids as pass one, so a row with a NULL id gets no list
				// from the map.
				if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
					final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId);
					_tmpChildrenCollection = _collectionSubCategories.get(_tmpKey_1);
				}
				ArrayList<SubCategoryNode> _tmpChildren = _tmpChildrenCollection;
				// A category without sub-categories still gets an empty list, never null.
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
		}
	}
	// The query is kept for repeated calls and only released once this object is collected.
	@Override
	public final void finalize() {
		query.release();
	}
}
