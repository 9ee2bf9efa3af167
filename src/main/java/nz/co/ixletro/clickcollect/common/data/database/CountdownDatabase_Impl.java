package nz.co.ixletro.clickcollect.common.data.database;

import app.listitem.dao.ItemSink;
import dao.ItemSinkImpl;
import app.listitem.dao.CategoryTreeWriter;
import app.listitem.dao.ListItemDao;
import app.listitem.dao.ListItemDaoImpl;
import app.listitem.dao.PopularItemDao;
import app.listitem.dao.SuggestionDao;
import app.listitem.dao.SuggestionDaoImpl;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.b_2.b_3;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u4.j_2;

import w4.d_2;

public final class CountdownDatabase_Impl extends CountdownDatabase {
    /**
     * Holds the instance that n() returns. It is volatile so that a read outside the lock sees a
     * fully built object.
     */
    public volatile ListItemDaoImpl suggestionDao;

    /**
     * Holds the instance that m() returns. It is volatile for the same unlocked first read.
     */
    public volatile ItemSinkImpl listItemDao;

    /**
     * Holds the instance that o() returns as a CategoryTreeWriter.
     */
    public volatile PopularItemDao _popularItemDao;

    /**
     * Holds the instance that p() returns as a SuggestionDao.
     */
    public volatile SuggestionDaoImpl _dataVersionDao;

    @Override
    public final j_2 d() {
        // Both maps are passed empty. The eight names that follow are every table created in a(),
        // spelled the same way. A new table needs an entry here as well as its DDL.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
return new j_2(this, _shadowTablesMap, _viewTables, "ListItemEntity", "Suggestions", "SuggestionCategories", "SuggestionSubCategories", "PopularItemCategories", "PopularItemSubCategories", "PopularItems", "DataVersions");
    }

    @Override
    public final a5.c_2 e(final androidx.room.a_2 config) {
        final androidx.room.b_2 _openCallback = new androidx.room.b_2(config, new androidx.room.b_2.a_2(10) {
            @Override
            public final void a(final b5.a_2 db) {
                // uuid is a TEXT primary key, so the row id is supplied by the caller and not
                // generated. The other tables use INTEGER AUTOINCREMENT keys, so the database
                // assigns ids that never decrease.
                db.o("CREATE TABLE IF NOT EXISTS `ListItemEntity` (`uuid` TEXT NOT NULL, `itemDescription` TEXT NOT NULL, `orderPriority` INTEGER NOT NULL, `aisles` TEXT NOT NULL, `categories` TEXT NOT NULL, `checked` INTEGER NOT NULL, `itemNotes` TEXT, `syncState` TEXT NOT NULL, `articleId` TEXT, `boostId` TEXT, PRIMARY KEY(`uuid`))");
                // SQLite does not check at CREATE time that a referenced table exists. So
                // Suggestions can be created before SuggestionSubCategories, and the reference is
                // enforced only when rows are written.
                db.o("CREATE TABLE IF NOT EXISTS `Suggestions` (`subCategoryId` INTEGER NOT NULL, `itemName` TEXT NOT NULL, `frequencyScore` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`subCategoryId`) REFERENCES `SuggestionSubCategories`(`subCategoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.o("CREATE TABLE IF NOT EXISTS `SuggestionCategories` (`categoryName` TEXT NOT NULL, `categoryOrder` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // This unique index repeats the primary-key column. It must stay in the DDL and in
                // the index check in g(), or validation fails.
                db.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_SuggestionCategories_categoryId` ON `SuggestionCategories` (`categoryId`)");
                // Deletes cascade down a chain. Removing a SuggestionCategories row removes its
                // SuggestionSubCategories rows, and those remove their Suggestions rows. The
                // popular-item tables form the same three-level chain. This only happens while
                // foreign keys are switched on in d().
                db.o("CREATE TABLE IF NOT EXISTS `SuggestionSubCategories` (`categoryId` INTEGER NOT NULL, `subCategoryName` TEXT NOT NULL, `subCategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `SuggestionCategories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_SuggestionSubCategories_subCategoryId` ON `SuggestionSubCategories` (`subCategoryId`)");
                db.o("CREATE TABLE IF NOT EXISTS `PopularItemCategories` (`categoryName` TEXT NOT NULL, `categoryOrder` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopularItemCategories_categoryId` ON `PopularItemCategories` (`categoryId`)");
                db.o("CREATE TABLE IF NOT EXISTS `PopularItemSubCategories` (`categoryId` INTEGER NOT NULL, `subCategoryName` TEXT NOT NULL, `subCategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `PopularItemCategories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopularItemSubCategories_subCategoryId` ON `PopularItemSubCategories` (`subCategoryId`)");
                db.o("CREATE TABLE IF NOT EXISTS `PopularItems` (`subCategoryId` INTEGER NOT NULL, `itemName` TEXT NOT NULL, `frequencyScore` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`subCategoryId`) REFERENCES `PopularItemSubCategories`(`subCategoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.o("CREATE TABLE IF NOT EXISTS `DataVersions` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`name`))");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same literal passed as the first string to the b_2
                // constructor at the end of this callback. If one is changed, the other must
                // change too, or the stored value and the callback no longer match.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57e03539625ffe9be7df50e2f67a43d2')");
            }

            @Override
            public final void b(final b5.a_2 db) {
                // All eight tables created in a() are dropped, each with IF EXISTS, so this also
                // works on a schema that was only partly created. room_master_table is not dropped
                // here.
                db.o("DROP TABLE IF EXISTS `ListItemEntity`");
                db.o("DROP TABLE IF EXISTS `Suggestions`");
                db.o("DROP TABLE IF EXISTS `SuggestionCategories`");
                db.o("DROP TABLE IF EXISTS `SuggestionSubCategories`");
                db.o("DROP TABLE IF EXISTS `PopularItemCategories`");
                db.o("DROP TABLE IF EXISTS `PopularItemSubCategories`");
                db.o("DROP TABLE IF EXISTS `PopularItems`");
                db.o("DROP TABLE IF EXISTS `DataVersions`");
                List<? extends RoomDatabase.b_2> _callbacks = CountdownDatabase_Impl.this.g;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // The callbacks do no destructive-migration work; each is only null-checked.
                        CountdownDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c(final b5.a_2 db) {
                // Each registered callback gets the same db in list order. A null list means there
                // are no callbacks, not an error.
                List<? extends RoomDatabase.b_2> _callbacks = CountdownDatabase_Impl.this.g;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // An exception thrown by a callback stops the loop, and later callbacks
                        // are not called.
                        CountdownDatabase_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public final void d(final b5.a_2 db) {
                CountdownDatabase_Impl.this.a = db;
                // SQLite keeps foreign-key enforcement off on each new connection. Without this
                // line the ON DELETE CASCADE clauses in a() would not remove child rows. It runs
                // before j(db) and the callbacks, so they already work with enforcement on.
                db.o("PRAGMA foreign_keys = ON");
                CountdownDatabase_Impl.this.j(db);
                // The callbacks run last, after foreign keys are on and j(db) has finished.
                List<? extends RoomDatabase.b_2> _callbacks = CountdownDatabase_Impl.this.g;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // As in c(), an exception thrown here skips the remaining callbacks.
                        CountdownDatabase_Impl.this.g.get(_i).b(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(final b5.a_2 db) {
                // The db is passed straight through, and nothing else runs in this step.
                w4.c_2.a(db);
            }

            @Override
            public final b_3 g(final b5.a_2 db) {
                // Each table block below builds the expected layout from literals and compares it
                // with d_2.a(db, name) by equals. The first mismatch returns b_3(false, ...) with
                // both sides in the message, and later tables are not checked. Only when all eight
                // tables match does the method reach b_3(true, null).
                final HashMap<String, d_2.a_2> _columnsListItemEntity = new HashMap<String, d_2.a_2>(10);
                // These entries must mirror the CREATE statement in a(). The boolean is true
                // exactly for NOT NULL columns, so itemNotes, articleId and boostId are false. The
                // fourth argument is 1 only for the primary-key column. For example, making
                // itemNotes NOT NULL in a() without flipping its false here makes this check fail.
                _columnsListItemEntity.put("uuid", new d_2.a_2("uuid", "TEXT", true, 1, null, 1));
                _columnsListItemEntity.put("itemDescription", new d_2.a_2("itemDescription", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("orderPriority", new d_2.a_2("orderPriority", "INTEGER", true, 0, null, 1));
                _columnsListItemEntity.put("aisles", new d_2.a_2("aisles", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("categories", new d_2.a_2("categories", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("checked", new d_2.a_2("checked", "INTEGER", true, 0, null, 1));
                _columnsListItemEntity.put("itemNotes", new d_2.a_2("itemNotes", "TEXT", false, 0, null, 1));
                _columnsListItemEntity.put("syncState", new d_2.a_2("syncState", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("articleId", new d_2.a_2("articleId", "TEXT", false, 0, null, 1));
                _columnsListItemEntity.put("boostId", new d_2.a_2("boostId", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysListItemEntity = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesListItemEntity = new HashSet<d_2.d_3>(0);
                final d_2 _infoListItemEntity = new d_2("ListItemEntity", _columnsListItemEntity, _foreignKeysListItemEntity, _indicesListItemEntity);
                final d_2 _existingListItemEntity = d_2.a(db, "ListItemEntity");
                if (!_infoListItemEntity.equals(_existingListItemEntity)) {
                    return new b_3(false, "ListItemEntity(nz.co.ixletro.clickcollect.common.data.database.entities.ListItemEntity).\n"
                            + " Expected:\n" + _infoListItemEntity + "\n"
                            + " Found:\n" + _existingListItemEntity);
                }
                // The capacity of each HashMap equals its column count: five here and ten for
                // ListItemEntity. Adding a column still works if this number is not updated.
                final HashMap<String, d_2.a_2> _columnsSuggestions = new HashMap<String, d_2.a_2>(5);
                _columnsSuggestions.put("subCategoryId", new d_2.a_2("subCategoryId", "INTEGER", true, 0, null, 1));
                _columnsSuggestions.put("itemName", new d_2.a_2("itemName", "TEXT", true, 0, null, 1));
                _columnsSuggestions.put("frequencyScore", new d_2.a_2("frequencyScore", "INTEGER", true, 0, null, 1));
                _columnsSuggestions.put("sortOrder", new d_2.a_2("sortOrder", "INTEGER", true, 0, null, 1));
                _columnsSuggestions.put("itemId", new d_2.a_2("itemId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysSuggestions = new HashSet<d_2.b_2>(1);
                // CASCADE here matches the DDL's ON DELETE CASCADE and NO ACTION matches its ON
                // UPDATE NO ACTION. The two lists name the child column and then the parent
                // column. Both must equal the FOREIGN KEY clause in a().
                _foreignKeysSuggestions.add(new d_2.b_2("SuggestionSubCategories", "CASCADE", "NO ACTION", Arrays.asList("subCategoryId"), Arrays.asList("subCategoryId")));
                final HashSet<d_2.d_3> _indicesSuggestions = new HashSet<d_2.d_3>(0);
                final d_2 _infoSuggestions = new d_2("Suggestions", _columnsSuggestions, _foreignKeysSuggestions, _indicesSuggestions);
                final d_2 _existingSuggestions = d_2.a(db, "Suggestions");
                if (!_infoSuggestions.equals(_existingSuggestions)) {
                    return new b_3(false, "Suggestions(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionEntity).\n"
                            + " Expected:\n" + _infoSuggestions + "\n"
                            + " Found:\n" + _existingSuggestions);
                }
                final HashMap<String, d_2.a_2> _columnsSuggestionCategories = new HashMap<String, d_2.a_2>(3);
                _columnsSuggestionCategories.put("categoryName", new d_2.a_2("categoryName", "TEXT", true, 0, null, 1));
                _columnsSuggestionCategories.put("categoryOrder", new d_2.a_2("categoryOrder", "INTEGER", true, 0, null, 1));
                _columnsSuggestionCategories.put("categoryId", new d_2.a_2("categoryId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysSuggestionCategories = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesSuggestionCategories = new HashSet<d_2.d_3>(1);
                // This must match the CREATE UNIQUE INDEX in a() exactly: the same index name,
                // unique set to true, and one column sorted ascending.
                _indicesSuggestionCategories.add(new d_2.d_3("index_SuggestionCategories_categoryId", true, Arrays.asList("categoryId"), Arrays.asList("ASC")));
                final d_2 _infoSuggestionCategories = new d_2("SuggestionCategories", _columnsSuggestionCategories, _foreignKeysSuggestionCategories, _indicesSuggestionCategories);
                final d_2 _existingSuggestionCategories = d_2.a(db, "SuggestionCategories");
                if (!_infoSuggestionCategories.equals(_existingSuggestionCategories)) {
                    return new b_3(false, "SuggestionCategories(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionCategoryEntity).\n"
                            + " Expected:\n" + _infoSuggestionCategories + "\n"
                            + " Found:\n" + _existingSuggestionCategories);
                }
                final HashMap<String, d_2.a_2> _columnsSuggestionSubCategories = new HashMap<String, d_2.a_2>(3);
                _columnsSuggestionSubCategories.put("categoryId", new d_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                _columnsSuggestionSubCategories.put("subCategoryName", new d_2.a_2("subCategoryName", "TEXT", true, 0, null, 1));
                _columnsSuggestionSubCategories.put("subCategoryId", new d_2.a_2("subCategoryId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysSuggestionSubCategories = new HashSet<d_2.b_2>(1);
                _foreignKeysSuggestionSubCategories.add(new d_2.b_2("SuggestionCategories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                final HashSet<d_2.d_3> _indicesSuggestionSubCategories = new HashSet<d_2.d_3>(1);
                _indicesSuggestionSubCategories.add(new d_2.d_3("index_SuggestionSubCategories_subCategoryId", true, Arrays.asList("subCategoryId"), Arrays.asList("ASC")));
                final d_2 _infoSuggestionSubCategories = new d_2("SuggestionSubCategories", _columnsSuggestionSubCategories, _foreignKeysSuggestionSubCategories, _indicesSuggestionSubCategories);
                final d_2 _existingSuggestionSubCategories = d_2.a(db, "SuggestionSubCategories");
                if (!_infoSuggestionSubCategories.equals(_existingSuggestionSubCategories)) {
                    return new b_3(false, "SuggestionSubCategories(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionSubCategoryEntity).\n"
                            + " Expected:\n" + _infoSuggestionSubCategories + "\n"
                            + " Found:\n" + _existingSuggestionSubCategories);
                }
                final HashMap<String, d_2.a_2> _columnsPopularItemCategories = new HashMap<String, d_2.a_2>(3);
                _columnsPopularItemCategories.put("categoryName", new d_2.a_2("categoryName", "TEXT", true, 0, null, 1));
                _columnsPopularItemCategories.put("categoryOrder", new d_2.a_2("categoryOrder", "INTEGER", true, 0, null, 1));
                _columnsPopularItemCategories.put("categoryId", new d_2.a_2("categoryId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysPopularItemCategories = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesPopularItemCategories = new HashSet<d_2.d_3>(1);
                _indicesPopularItemCategories.add(new d_2.d_3("index_PopularItemCategories_categoryId", true, Arrays.asList("categoryId"), Arrays.asList("ASC")));
                final d_2 _infoPopularItemCategories = new d_2("PopularItemCategories", _columnsPopularItemCategories, _foreignKeysPopularItemCategories, _indicesPopularItemCategories);
                final d_2 _existingPopularItemCategories = d_2.a(db, "PopularItemCategories");
                if (!_infoPopularItemCategories.equals(_existingPopularItemCategories)) {
                    return new b_3(false, "PopularItemCategories(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemCategoryEntity).\n"
                            + " Expected:\n" + _infoPopularItemCategories + "\n"
                            + " Found:\n" + _existingPopularItemCategories);
                }
                final HashMap<String, d_2.a_2> _columnsPopularItemSubCategories = new HashMap<String, d_2.a_2>(3);
                _columnsPopularItemSubCategories.put("categoryId", new d_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                _columnsPopularItemSubCategories.put("subCategoryName", new d_2.a_2("subCategoryName", "TEXT", true, 0, null, 1));
                _columnsPopularItemSubCategories.put("subCategoryId", new d_2.a_2("subCategoryId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysPopularItemSubCategories = new HashSet<d_2.b_2>(1);
                _foreignKeysPopularItemSubCategories.add(new d_2.b_2("PopularItemCategories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                final HashSet<d_2.d_3> _indicesPopularItemSubCategories = new HashSet<d_2.d_3>(1);
                _indicesPopularItemSubCategories.add(new d_2.d_3("index_PopularItemSubCategories_subCategoryId", true, Arrays.asList("subCategoryId"), Arrays.asList("ASC")));
                final d_2 _infoPopularItemSubCategories = new d_2("PopularItemSubCategories", _columnsPopularItemSubCategories, _foreignKeysPopularItemSubCategories, _indicesPopularItemSubCategories);
                final d_2 _existingPopularItemSubCategories = d_2.a(db, "PopularItemSubCategories");
                if (!_infoPopularItemSubCategories.equals(_existingPopularItemSubCategories)) {
                    return new b_3(false, "PopularItemSubCategories(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemSubCategoryEntity).\n"
                            + " Expected:\n" + _infoPopularItemSubCategories + "\n"
                            + " Found:\n" + _existingPopularItemSubCategories);
                }
                final HashMap<String, d_2.a_2> _columnsPopularItems = new HashMap<String, d_2.a_2>(5);
                _columnsPopularItems.put("subCategoryId", new d_2.a_2("subCategoryId", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("itemName", new d_2.a_2("itemName", "TEXT", true, 0, null, 1));
                _columnsPopularItems.put("frequencyScore", new d_2.a_2("frequencyScore", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("sortOrder", new d_2.a_2("sortOrder", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("itemId", new d_2.a_2("itemId", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b_2> _foreignKeysPopularItems = new HashSet<d_2.b_2>(1);
                _foreignKeysPopularItems.add(new d_2.b_2("PopularItemSubCategories", "CASCADE", "NO ACTION", Arrays.asList("subCategoryId"), Arrays.asList("subCategoryId")));
                final HashSet<d_2.d_3> _indicesPopularItems = new HashSet<d_2.d_3>(0);
                final d_2 _infoPopularItems = new d_2("PopularItems", _columnsPopularItems, _foreignKeysPopularItems, _indicesPopularItems);
                final d_2 _existingPopularItems = d_2.a(db, "PopularItems");
                if (!_infoPopularItems.equals(_existingPopularItems)) {
                    return new b_3(false, "PopularItems(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemEntity).\n"
                            + " Expected:\n" + _infoPopularItems + "\n"
                            + " Found:\n" + _existingPopularItems);
                }
                final HashMap<String, d_2.a_2> _columnsDataVersions = new HashMap<String, d_2.a_2>(2);
                // name is the only primary key, so each name has at most one row here. Writing an
                // existing name needs a conflict-aware statement, or the write fails.
                _columnsDataVersions.put("name", new d_2.a_2("name", "TEXT", true, 1, null, 1));
                _columnsDataVersions.put("version", new d_2.a_2("version", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysDataVersions = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesDataVersions = new HashSet<d_2.d_3>(0);
                final d_2 _infoDataVersions = new d_2("DataVersions", _columnsDataVersions, _foreignKeysDataVersions, _indicesDataVersions);
                final d_2 _existingDataVersions = d_2.a(db, "DataVersions");
                if (!_infoDataVersions.equals(_existingDataVersions)) {
                    return new b_3(false, "DataVersions(nz.co.ixletro.clickcollect.common.data.database.entities.DataVersionEntity).\n"
                            + " Expected:\n" + _infoDataVersions + "\n"
                            + " Found:\n" + _existingDataVersions);
                }
                return new b_3(true, null);
            }
        }, "57e03539625ffe9be7df50e2f67a43d2", "946343b0626940cd6673ac50d17ca3ca");
        final Context _context = config.b;
        // This check runs only after the callback object is built. A null context throws
        // IllegalArgumentException, and config.a.a is never called.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The result of config.a.a for this configuration is returned unchanged to the caller.
        final a5.c_2.b_2 _sqliteConfig = new a5.c_2.b_2(_context, config.c, _openCallback, false);
        return config.a.a(_sqliteConfig);
    }

    @Override
    public final List<v4.b_2> f() {
        // Returns a fixed-size empty list, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends v4.a_2>> g() {
        // Each call returns a new, mutable, empty set.
        return new HashSet<Class<? extends v4.a_2>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        // Each of the four DAO types maps to an empty list, so none of them declares a converter
        // class. The map is rebuilt on every call.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ListItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(CategoryTreeWriter.class, Collections.emptyList());
        _typeConvertersMap.put(SuggestionDao.class, Collections.emptyList());
        _typeConvertersMap.put(ItemSink.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ItemSink m() {
        // The volatile read returns an existing instance without taking the lock. The second null
        // check, made under the lock, stops two threads from each building an instance. All four
        // getters lock on this database object.
        if (listItemDao != null) {
            return listItemDao;
        } else {
            synchronized(this) {
                if(listItemDao == null) {
                    listItemDao = new ItemSinkImpl(this);
                }
                return listItemDao;
            }
        }
    }

    @Override
    public final ListItemDao n() {
        if (suggestionDao != null) {
            return suggestionDao;
        } else {
            synchronized(this) {
                if(suggestionDao == null) {
                    suggestionDao = new ListItemDaoImpl(this);
                }
                return suggestionDao;
            }
        }
    }

    @Override
    public final CategoryTreeWriter o() {
        if (_popularItemDao != null) {
            return _popularItemDao;
        } else {
            synchronized(this) {
                if(_popularItemDao == null) {
                    _popularItemDao = new PopularItemDao(this);
                }
                return _popularItemDao;
            }
        }
    }

    @Override
    public final SuggestionDao p() {
        if (_dataVersionDao != null) {
            return _dataVersionDao;
        } else {
            synchronized(this) {
                if(_dataVersionDao == null) {
                    _dataVersionDao = new SuggestionDaoImpl(this);
                }
                return _dataVersionDao;
            }
        }
    }
}
