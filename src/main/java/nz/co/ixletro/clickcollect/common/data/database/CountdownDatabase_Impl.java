/*
 * Builds and checks the SQLite schema for a Room database and hands out its data-access objects.
 * The schema has eight tables: a list-item table, a name-to-version table, and two parallel
 * three-level hierarchies (category, subcategory, item) joined by cascading foreign keys.
 * createOpenHelper() wraps a RoomOpenHelper delegate. That delegate creates the tables on a new
 * file, validates them on an existing one and switches foreign keys on at each open.
 * clearAllTables() empties every table in one transaction. The four DAO getters each build their
 * object once and share the same lock on this instance.
 */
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
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CountdownDatabase_Impl extends CountdownDatabase {
    /**
     * Holds the instance that productDao() returns. It is volatile so that a read outside the lock sees a
     * fully built object.
     */
    public volatile ListItemDaoImpl suggestionDao;

    /**
     * Holds the instance that metadataDao() returns. It is volatile for the same unlocked first read.
     */
    public volatile ItemSinkImpl listItemDao;

    /**
     * Holds the instance that popularItemsDao() returns as a CategoryTreeWriter.
     */
    public volatile PopularItemDao _popularItemDao;

    /**
     * Holds the instance that suggestionsDao() returns as a SuggestionDao.
     */
    public volatile SuggestionDaoImpl _dataVersionDao;

    /**
     * RoomDatabase uses this tracker to tell observers when any of the listed tables changes. A
     * table left out of the name list would still work for queries, but observers of it would
     * never be notified.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are passed empty. The eight names that follow are every table created in createAllTables(),
        // spelled the same way. A new table needs an entry here as well as its DDL.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ListItemEntity", "Suggestions", "SuggestionCategories", "SuggestionSubCategories", "PopularItemCategories", "PopularItemSubCategories", "PopularItems", "DataVersions");
    }

    /**
     * Builds the delegate first, then checks the context, then asks the configured factory for the
     * real helper. That helper calls back into the delegate methods below when the database file
     * is created, upgraded or opened.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 10 is the schema version given to the open helper. An existing file stored at a
        // different version takes the upgrade path rather than going straight to
        // onValidateSchema().
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
            @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // uuid is a TEXT primary key with no AUTOINCREMENT, so callers must supply it, and
                // a second insert with the same uuid violates the key. This table has no foreign
                // keys and stands apart from the two hierarchies.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ListItemEntity` (`uuid` TEXT NOT NULL, `itemDescription` TEXT NOT NULL, `orderPriority` INTEGER NOT NULL, `aisles` TEXT NOT NULL, `categories` TEXT NOT NULL, `checked` INTEGER NOT NULL, `itemNotes` TEXT, `syncState` TEXT NOT NULL, `articleId` TEXT, `boostId` TEXT, PRIMARY KEY(`uuid`))");
                // This table refers to SuggestionSubCategories, which is only created further
                // down. SQLite allows that because a FOREIGN KEY is checked when rows change, not
                // when the table is created. AUTOINCREMENT stops a deleted id from being handed
                // out again: with ids 1 to 5 present and 5 deleted, the next insert still gets 6.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Suggestions` (`subCategoryId` INTEGER NOT NULL, `itemName` TEXT NOT NULL, `frequencyScore` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`subCategoryId`) REFERENCES `SuggestionSubCategories`(`subCategoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Top level of the suggestion hierarchy. It has no parent key, so deleting its
                // rows is where a cascade starts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SuggestionCategories` (`categoryName` TEXT NOT NULL, `categoryOrder` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // This unique index repeats the primary-key column. It must stay in the DDL and in
                // the index check in onValidateSchema(), or validation fails.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SuggestionCategories_categoryId` ON `SuggestionCategories` (`categoryId`)");
                // Deletes cascade down a chain. Removing a SuggestionCategories row removes its
                // SuggestionSubCategories rows, and those remove their Suggestions rows. The
                // popular-item tables form the same three-level chain. This only happens while
                // foreign keys are switched on in onOpen().
                db.execSQL("CREATE TABLE IF NOT EXISTS `SuggestionSubCategories` (`categoryId` INTEGER NOT NULL, `subCategoryName` TEXT NOT NULL, `subCategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `SuggestionCategories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Same pattern as the categoryId index above. Each of the four category and
                // subcategory tables gets one unique index on its own primary-key column, and all
                // four are listed again in onValidateSchema().
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SuggestionSubCategories_subCategoryId` ON `SuggestionSubCategories` (`subCategoryId`)");
                // Column for column the same as SuggestionCategories, and the top of the
                // popular-item chain.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PopularItemCategories` (`categoryName` TEXT NOT NULL, `categoryOrder` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopularItemCategories_categoryId` ON `PopularItemCategories` (`categoryId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PopularItemSubCategories` (`categoryId` INTEGER NOT NULL, `subCategoryName` TEXT NOT NULL, `subCategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `PopularItemCategories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopularItemSubCategories_subCategoryId` ON `PopularItemSubCategories` (`subCategoryId`)");
                // Same layout as Suggestions, but its parent is PopularItemSubCategories, so the
                // two item tables never point into each other's hierarchy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PopularItems` (`subCategoryId` INTEGER NOT NULL, `itemName` TEXT NOT NULL, `frequencyScore` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`subCategoryId`) REFERENCES `PopularItemSubCategories`(`subCategoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // name is the primary key, so the table holds at most one version string per name.
                // Both columns are TEXT and NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DataVersions` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // The single row with id 42 holds the identity hash that RoomOpenHelper reads back
                // on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same literal passed as the first string to the RoomOpenHelper
                // constructor at the end of this callback. If one is changed, the other must
                // change too, or the stored value and the callback no longer match.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57e03539625ffe9be7df50e2f67a43d2')");
            }

            // RoomOpenHelper calls this when it rebuilds a database instead of migrating it, and
            // createAllTables() then recreates the schema.
            @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                // All eight tables created in createAllTables() are dropped, each with IF EXISTS, so this also
                // works on a schema that was only partly created. room_master_table is not dropped
                // here.
                db.execSQL("DROP TABLE IF EXISTS `ListItemEntity`");
                db.execSQL("DROP TABLE IF EXISTS `Suggestions`");
                db.execSQL("DROP TABLE IF EXISTS `SuggestionCategories`");
                db.execSQL("DROP TABLE IF EXISTS `SuggestionSubCategories`");
                db.execSQL("DROP TABLE IF EXISTS `PopularItemCategories`");
                db.execSQL("DROP TABLE IF EXISTS `PopularItemSubCategories`");
                db.execSQL("DROP TABLE IF EXISTS `PopularItems`");
                db.execSQL("DROP TABLE IF EXISTS `DataVersions`");
                // The list can be null when no callbacks were registered, so the loop is skipped
                // entirely in that case.
                List<? extends RoomDatabase.Callback> _callbacks = CountdownDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // The callbacks do no destructive-migration work; each is only null-checked.
                        CountdownDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            // Runs once, right after createAllTables() on a brand-new file. It forwards the call
            // to each registered callback in list order, and a throwing callback stops the rest.
            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = CountdownDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CountdownDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // Stored before anything else, so the open database is already recorded when
                // internalInitInvalidationTracker(db) and the callbacks run.
                CountdownDatabase_Impl.this.mDatabase = db;
                // SQLite keeps foreign-key enforcement off on each new connection. Without this
                // line the ON DELETE CASCADE clauses in createAllTables() would not remove child rows. It runs
                // before internalInitInvalidationTracker(db) and the callbacks, so they already work with enforcement on.
                db.execSQL("PRAGMA foreign_keys = ON");
                CountdownDatabase_Impl.this.internalInitInvalidationTracker(db);
                // The callbacks run last, after foreign keys are on and internalInitInvalidationTracker(db) has finished.
                List<? extends RoomDatabase.Callback> _callbacks = CountdownDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // As in onCreate(), an exception thrown here skips the remaining callbacks.
                        CountdownDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing needs to run after migrations. Validation of the result happens in
            // onValidateSchema().
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Runs before any Migration. DBUtil removes the triggers Room uses to keep FTS
                // tables in sync, so they are not left acting on tables that a migration alters.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each table block below builds the expected layout from literals and compares it
                // with TableInfo.read(db, name) by equals. The first mismatch returns ValidationResult(false, ...) with
                // both sides in the message, and later tables are not checked. Only when all eight
                // tables match does the method reach ValidationResult(true, null).
                final HashMap<String, TableInfo.Column> _columnsListItemEntity = new HashMap<String, TableInfo.Column>(10);
                // These entries must mirror the CREATE statement in createAllTables(). The boolean is true
                // exactly for NOT NULL columns, so itemNotes, articleId and boostId are false. The
                // fourth argument is 1 only for the primary-key column. For example, making
                // itemNotes NOT NULL in createAllTables() without flipping its false here makes this check fail.
                _columnsListItemEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsListItemEntity.put("itemDescription", new TableInfo.Column("itemDescription", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("orderPriority", new TableInfo.Column("orderPriority", "INTEGER", true, 0, null, 1));
                _columnsListItemEntity.put("aisles", new TableInfo.Column("aisles", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
                _columnsListItemEntity.put("itemNotes", new TableInfo.Column("itemNotes", "TEXT", false, 0, null, 1));
                _columnsListItemEntity.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, 1));
                _columnsListItemEntity.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, 1));
                _columnsListItemEntity.put("boostId", new TableInfo.Column("boostId", "TEXT", false, 0, null, 1));
                // Both sets are empty because the CREATE statement declares no FOREIGN KEY and no
                // separate index. The primary key is carried by the fourth Column argument, not by
                // an index entry.
                final HashSet<TableInfo.ForeignKey> _foreignKeysListItemEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesListItemEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListItemEntity = new TableInfo("ListItemEntity", _columnsListItemEntity, _foreignKeysListItemEntity, _indicesListItemEntity);
                // TableInfo.read() queries the open database for the live table's columns, foreign
                // keys and indexes. TableInfo.equals() then compares both objects field by field.
                final TableInfo _existingListItemEntity = TableInfo.read(db, "ListItemEntity");
                if (!_infoListItemEntity.equals(_existingListItemEntity)) {
                    // The message pairs the table name with its entity class and prints both
                    // layouts. A maintainer can diff the Expected and Found lines to see which
                    // column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "ListItemEntity(nz.co.ixletro.clickcollect.common.data.database.entities.ListItemEntity).\n"
                            + " Expected:\n" + _infoListItemEntity + "\n"
                            + " Found:\n" + _existingListItemEntity);
                }
                // The map sizes passed to these constructors match the column counts in each
                // CREATE statement: 10, 5, 3, 3, 3, 3, 5 and 2.
                final HashMap<String, TableInfo.Column> _columnsSuggestions = new HashMap<String, TableInfo.Column>(5);
                _columnsSuggestions.put("subCategoryId", new TableInfo.Column("subCategoryId", "INTEGER", true, 0, null, 1));
                _columnsSuggestions.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, 1));
                _columnsSuggestions.put("frequencyScore", new TableInfo.Column("frequencyScore", "INTEGER", true, 0, null, 1));
                _columnsSuggestions.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                // itemId is the INTEGER PRIMARY KEY AUTOINCREMENT column, so it is the one entry
                // here with primary-key position 1.
                _columnsSuggestions.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestions = new HashSet<TableInfo.ForeignKey>(1);
                // CASCADE here matches the DDL's ON DELETE CASCADE and NO ACTION matches its ON
                // UPDATE NO ACTION. The two lists name the child column and then the parent
                // column. Both must equal the FOREIGN KEY clause in createAllTables().
                _foreignKeysSuggestions.add(new TableInfo.ForeignKey("SuggestionSubCategories", "CASCADE", "NO ACTION", Arrays.asList("subCategoryId"), Arrays.asList("subCategoryId")));
                final HashSet<TableInfo.Index> _indicesSuggestions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSuggestions = new TableInfo("Suggestions", _columnsSuggestions, _foreignKeysSuggestions, _indicesSuggestions);
                final TableInfo _existingSuggestions = TableInfo.read(db, "Suggestions");
                if (!_infoSuggestions.equals(_existingSuggestions)) {
                    return new RoomOpenHelper.ValidationResult(false, "Suggestions(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionEntity).\n"
                            + " Expected:\n" + _infoSuggestions + "\n"
                            + " Found:\n" + _existingSuggestions);
                }
                // Three columns, one unique index and no foreign key, matching the CREATE
                // statement for SuggestionCategories.
                final HashMap<String, TableInfo.Column> _columnsSuggestionCategories = new HashMap<String, TableInfo.Column>(3);
                _columnsSuggestionCategories.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                _columnsSuggestionCategories.put("categoryOrder", new TableInfo.Column("categoryOrder", "INTEGER", true, 0, null, 1));
                _columnsSuggestionCategories.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionCategories = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSuggestionCategories = new HashSet<TableInfo.Index>(1);
                // This must match the CREATE UNIQUE INDEX in createAllTables() exactly: the same index name,
                // unique set to true, and one column sorted ascending.
                _indicesSuggestionCategories.add(new TableInfo.Index("index_SuggestionCategories_categoryId", true, Arrays.asList("categoryId"), Arrays.asList("ASC")));
                final TableInfo _infoSuggestionCategories = new TableInfo("SuggestionCategories", _columnsSuggestionCategories, _foreignKeysSuggestionCategories, _indicesSuggestionCategories);
                final TableInfo _existingSuggestionCategories = TableInfo.read(db, "SuggestionCategories");
                if (!_infoSuggestionCategories.equals(_existingSuggestionCategories)) {
                    return new RoomOpenHelper.ValidationResult(false, "SuggestionCategories(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionCategoryEntity).\n"
                            + " Expected:\n" + _infoSuggestionCategories + "\n"
                            + " Found:\n" + _existingSuggestionCategories);
                }
                // Middle of the suggestion chain. It has its own primary key and one foreign key
                // up to SuggestionCategories.
                final HashMap<String, TableInfo.Column> _columnsSuggestionSubCategories = new HashMap<String, TableInfo.Column>(3);
                _columnsSuggestionSubCategories.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                _columnsSuggestionSubCategories.put("subCategoryName", new TableInfo.Column("subCategoryName", "TEXT", true, 0, null, 1));
                _columnsSuggestionSubCategories.put("subCategoryId", new TableInfo.Column("subCategoryId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionSubCategories = new HashSet<TableInfo.ForeignKey>(1);
                // The parent and child columns have the same name, categoryId, so both lists hold
                // that single name.
                _foreignKeysSuggestionSubCategories.add(new TableInfo.ForeignKey("SuggestionCategories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                final HashSet<TableInfo.Index> _indicesSuggestionSubCategories = new HashSet<TableInfo.Index>(1);
                _indicesSuggestionSubCategories.add(new TableInfo.Index("index_SuggestionSubCategories_subCategoryId", true, Arrays.asList("subCategoryId"), Arrays.asList("ASC")));
                final TableInfo _infoSuggestionSubCategories = new TableInfo("SuggestionSubCategories", _columnsSuggestionSubCategories, _foreignKeysSuggestionSubCategories, _indicesSuggestionSubCategories);
                final TableInfo _existingSuggestionSubCategories = TableInfo.read(db, "SuggestionSubCategories");
                if (!_infoSuggestionSubCategories.equals(_existingSuggestionSubCategories)) {
                    return new RoomOpenHelper.ValidationResult(false, "SuggestionSubCategories(nz.co.ixletro.clickcollect.common.data.database.entities.SuggestionSubCategoryEntity).\n"
                            + " Expected:\n" + _infoSuggestionSubCategories + "\n"
                            + " Found:\n" + _existingSuggestionSubCategories);
                }
                // The popular-item blocks repeat the three suggestion blocks with the table and
                // parent names swapped. Editing one chain's DDL without editing its block here
                // fails validation for that table only.
                final HashMap<String, TableInfo.Column> _columnsPopularItemCategories = new HashMap<String, TableInfo.Column>(3);
                _columnsPopularItemCategories.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                _columnsPopularItemCategories.put("categoryOrder", new TableInfo.Column("categoryOrder", "INTEGER", true, 0, null, 1));
                _columnsPopularItemCategories.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularItemCategories = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPopularItemCategories = new HashSet<TableInfo.Index>(1);
                _indicesPopularItemCategories.add(new TableInfo.Index("index_PopularItemCategories_categoryId", true, Arrays.asList("categoryId"), Arrays.asList("ASC")));
                final TableInfo _infoPopularItemCategories = new TableInfo("PopularItemCategories", _columnsPopularItemCategories, _foreignKeysPopularItemCategories, _indicesPopularItemCategories);
                final TableInfo _existingPopularItemCategories = TableInfo.read(db, "PopularItemCategories");
                if (!_infoPopularItemCategories.equals(_existingPopularItemCategories)) {
                    return new RoomOpenHelper.ValidationResult(false, "PopularItemCategories(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemCategoryEntity).\n"
                            + " Expected:\n" + _infoPopularItemCategories + "\n"
                            + " Found:\n" + _existingPopularItemCategories);
                }
                final HashMap<String, TableInfo.Column> _columnsPopularItemSubCategories = new HashMap<String, TableInfo.Column>(3);
                _columnsPopularItemSubCategories.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                _columnsPopularItemSubCategories.put("subCategoryName", new TableInfo.Column("subCategoryName", "TEXT", true, 0, null, 1));
                _columnsPopularItemSubCategories.put("subCategoryId", new TableInfo.Column("subCategoryId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularItemSubCategories = new HashSet<TableInfo.ForeignKey>(1);
                // Points at PopularItemCategories, matching the FOREIGN KEY in its CREATE
                // statement with CASCADE on delete and NO ACTION on update.
                _foreignKeysPopularItemSubCategories.add(new TableInfo.ForeignKey("PopularItemCategories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                final HashSet<TableInfo.Index> _indicesPopularItemSubCategories = new HashSet<TableInfo.Index>(1);
                _indicesPopularItemSubCategories.add(new TableInfo.Index("index_PopularItemSubCategories_subCategoryId", true, Arrays.asList("subCategoryId"), Arrays.asList("ASC")));
                final TableInfo _infoPopularItemSubCategories = new TableInfo("PopularItemSubCategories", _columnsPopularItemSubCategories, _foreignKeysPopularItemSubCategories, _indicesPopularItemSubCategories);
                final TableInfo _existingPopularItemSubCategories = TableInfo.read(db, "PopularItemSubCategories");
                if (!_infoPopularItemSubCategories.equals(_existingPopularItemSubCategories)) {
                    return new RoomOpenHelper.ValidationResult(false, "PopularItemSubCategories(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemSubCategoryEntity).\n"
                            + " Expected:\n" + _infoPopularItemSubCategories + "\n"
                            + " Found:\n" + _existingPopularItemSubCategories);
                }
                final HashMap<String, TableInfo.Column> _columnsPopularItems = new HashMap<String, TableInfo.Column>(5);
                _columnsPopularItems.put("subCategoryId", new TableInfo.Column("subCategoryId", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, 1));
                _columnsPopularItems.put("frequencyScore", new TableInfo.Column("frequencyScore", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                _columnsPopularItems.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularItems = new HashSet<TableInfo.ForeignKey>(1);
                // The parent is PopularItemSubCategories, the last link in the popular-item
                // cascade.
                _foreignKeysPopularItems.add(new TableInfo.ForeignKey("PopularItemSubCategories", "CASCADE", "NO ACTION", Arrays.asList("subCategoryId"), Arrays.asList("subCategoryId")));
                final HashSet<TableInfo.Index> _indicesPopularItems = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPopularItems = new TableInfo("PopularItems", _columnsPopularItems, _foreignKeysPopularItems, _indicesPopularItems);
                final TableInfo _existingPopularItems = TableInfo.read(db, "PopularItems");
                if (!_infoPopularItems.equals(_existingPopularItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "PopularItems(nz.co.ixletro.clickcollect.common.data.database.entities.PopularItemEntity).\n"
                            + " Expected:\n" + _infoPopularItems + "\n"
                            + " Found:\n" + _existingPopularItems);
                }
                // Two TEXT columns, no foreign keys and no indexes. name has primary-key position
                // 1, matching PRIMARY KEY(`name`).
                final HashMap<String, TableInfo.Column> _columnsDataVersions = new HashMap<String, TableInfo.Column>(2);
                _columnsDataVersions.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsDataVersions.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataVersions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataVersions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataVersions = new TableInfo("DataVersions", _columnsDataVersions, _foreignKeysDataVersions, _indicesDataVersions);
                final TableInfo _existingDataVersions = TableInfo.read(db, "DataVersions");
                if (!_infoDataVersions.equals(_existingDataVersions)) {
                    return new RoomOpenHelper.ValidationResult(false, "DataVersions(nz.co.ixletro.clickcollect.common.data.database.entities.DataVersionEntity).\n"
                            + " Expected:\n" + _infoDataVersions + "\n"
                            + " Found:\n" + _existingDataVersions);
                }
                // Reached only after all eight comparisons passed. The null message is used only
                // on success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "57e03539625ffe9be7df50e2f67a43d2", "946343b0626940cd6673ac50d17ca3ca");
        // DatabaseConfiguration carries the Context and file name chosen when the database was
        // built.
        final Context _context = config.context;
        // This check runs only after the callback object is built. A null context throws
        // IllegalArgumentException, and sqliteOpenHelperFactory is never called.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper that sqliteOpenHelperFactory creates for this configuration is returned unchanged to the caller.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Empties every table in one transaction; RoomDatabase requires it. Foreign keys are checked only
     * at commit, so the order of the deletes does not matter.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes below block on disk I/O.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Foreign keys are on from onOpen(), so deleting SuggestionCategories rows already
            // cascades through the subcategory and suggestion rows. Some of the later DELETEs may
            // therefore find nothing left, which is harmless.
            for (String _table : new String[]{"ListItemEntity", "Suggestions", "SuggestionCategories", "SuggestionSubCategories", "PopularItemCategories", "PopularItemSubCategories", "PopularItems", "DataVersions"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Reached only if every DELETE succeeded. If one throws, endTransaction() rolls back
            // and every table keeps its rows.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * No automatic migrations are declared, so any schema upgrade relies on migrations supplied
     * elsewhere or on the rebuild path.
     */
    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * An empty set, because no AutoMigrationSpec classes are needed when the method above returns
     * no auto migrations.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * Each of the four DAO interfaces maps to an empty list, so Room has no type converters to
     * check for on any of them before handing them out.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ListItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(CategoryTreeWriter.class, Collections.emptyList());
        _typeConvertersMap.put(SuggestionDao.class, Collections.emptyList());
        _typeConvertersMap.put(ItemSink.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking. The unlocked read returns at once after the first build. Two threads
     * that both see null at the first check enter the lock one at a time, and the second finds the
     * field already set, so only one ItemSinkImpl is ever built.
     */
    @Override
    public final ItemSink metadataDao() {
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

    /**
     * Same pattern as metadataDao(), using the same lock, and returns a ListItemDaoImpl typed as
     * ListItemDao.
     */
    @Override
    public final ListItemDao productDao() {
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

    /**
     * Builds a PopularItemDao once under the lock and returns it as a CategoryTreeWriter.
     */
    @Override
    public final CategoryTreeWriter popularItemsDao() {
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

    /**
     * Same once-only build, returning a SuggestionDaoImpl typed as SuggestionDao.
     */
    @Override
    public final SuggestionDao suggestionsDao() {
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
