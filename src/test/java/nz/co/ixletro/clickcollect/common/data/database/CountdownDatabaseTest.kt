/*
 * Checks CountdownDatabase in both starting states. In the first test, buildDatabase on a new file
 * seeds it on the background executor. The reads wait behind the seeder because onBackground
 * blocks on each submitted task. In the second test, a version 9 file written by hand with
 * SQLiteDatabase is opened through buildDatabase, and the migrations must keep its list row. Each
 * test publishes its database as CountdownDatabase.instance, and tearDown closes and clears it so
 * the next test starts from no instance.
 */
package nz.co.ixletro.clickcollect.common.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.util.ExecutorHolder
import java.util.concurrent.Callable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local database: a fresh install is seeded from the raw JSON; an old install opens through the migrations. */
@RunWith(RobolectricTestRunner::class)
class CountdownDatabaseTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread; the app reads and writes on background threads too. */
    private fun <T> onBackground(work: () -> T): T = ExecutorHolder.executor.submit(Callable { work() }).get()

    @After
    fun tearDown() {
        // Closing releases the file before the singleton is cleared.
        CountdownDatabase.instance?.close()
        CountdownDatabase.instance = null
    }

    @Test
    fun freshDatabaseIsSeededFromTheRawFiles() {
        // Built and published as the singleton that tearDown closes.
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // Opening the new file queues the seeder on the single background executor, so the
        // reads queued after it see what it wrote.
        onBackground { db.openHelper.writableDatabase }

        // Seeding records a data version for suggestions under the metadata key.
        assertEquals("1", onBackground { db.metadataDao().resolveKey("suggestions") })
        // Two suggestion categories, the first with two groups and the second with one.
        assertEquals(listOf(2, 1), onBackground { db.suggestionsDao().getCategories() }.map { it.groups!!.size })
        val popular = onBackground { db.popularItemsDao().getAllCategories() }
        assertEquals(listOf("Bakery", "Pantry"), popular.map { it.info!!.categoryName })
        // The first subcategory of the first popular category, in stored order.
        assertEquals(listOf("White bread", "Wholemeal bread"), popular[0].subCategories!![0].items!!.map { it.itemName })

        // Clearing the popular items leaves their categories.
        onBackground { db.popularItemsDao().deleteAllItems() }
        val cleared = onBackground { db.popularItemsDao().getAllCategories() }
        assertEquals(listOf("Bakery", "Pantry"), cleared.map { it.info!!.categoryName })
        // The items are gone but the list comes back empty, not null.
        assertEquals(emptyList<Any>(), cleared[0].subCategories!![0].items)
    }

    @Test
    fun version9DatabaseOpensThroughTheMigrationsAndKeepsItsList() {
        // Same file name that buildDatabase opens, so Room finds this old database instead of
        // creating one.
        val file = app.getDatabasePath("countdown-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE ListItemEntity (uuid TEXT NOT NULL PRIMARY KEY, itemDescription TEXT NOT NULL, orderPriority INTEGER NOT NULL, aisles TEXT NOT NULL, categories TEXT NOT NULL, checked INTEGER NOT NULL, itemNotes TEXT, syncState TEXT NOT NULL)")
            // articleId is added by ALTER with a default, as a later schema would, so the row
            // below has nine columns.
            old.execSQL("ALTER TABLE ListItemEntity ADD COLUMN articleId TEXT DEFAULT ''")
            // One list row, values in column order, with an empty articleId.
            old.execSQL("INSERT INTO ListItemEntity VALUES ('u1', 'Milk', 1, '[]', '[]', 0, NULL, 'SYNCED', '')")
            old.execSQL("CREATE TABLE SuggestionCategories(categoryOrder INTEGER NOT NULL, categoryName TEXT NOT NULL, categoryId INTEGER NOT NULL PRIMARY KEY)")
            old.execSQL("CREATE UNIQUE INDEX index_SuggestionCategories_categoryId ON SuggestionCategories(categoryId)")
            old.execSQL("CREATE TABLE SuggestionSubCategories(subCategoryName TEXT NOT NULL, categoryId INTEGER NOT NULL, subCategoryId INTEGER NOT NULL PRIMARY KEY, FOREIGN KEY (categoryId) REFERENCES SuggestionCategories(categoryId) ON DELETE CASCADE)")
            old.execSQL("CREATE UNIQUE INDEX index_SuggestionSubCategories_subCategoryId ON SuggestionSubCategories(subCategoryId)")
            old.execSQL("CREATE TABLE Suggestions(itemName TEXT NOT NULL, frequencyScore INTEGER NOT NULL, sortOrder INTEGER NOT NULL, itemId INTEGER NOT NULL PRIMARY KEY, subCategoryId INTEGER NOT NULL, FOREIGN KEY (subCategoryId) REFERENCES SuggestionSubCategories(subCategoryId) ON DELETE CASCADE)")
            old.execSQL("CREATE TABLE PopularItemCategories(categoryOrder INTEGER NOT NULL, categoryName TEXT NOT NULL, categoryId INTEGER NOT NULL PRIMARY KEY)")
            old.execSQL("CREATE UNIQUE INDEX index_PopularItemCategories_categoryId ON PopularItemCategories(categoryId)")
            old.execSQL("CREATE TABLE PopularItemSubCategories(subCategoryName TEXT NOT NULL, categoryId INTEGER NOT NULL, subCategoryId INTEGER NOT NULL PRIMARY KEY, FOREIGN KEY (categoryId) REFERENCES PopularItemCategories(categoryId) ON DELETE CASCADE)")
            old.execSQL("CREATE UNIQUE INDEX index_PopularItemSubCategories_subCategoryId ON PopularItemSubCategories(subCategoryId)")
            old.execSQL("CREATE TABLE PopularItems(itemName TEXT NOT NULL, frequencyScore INTEGER NOT NULL, sortOrder INTEGER NOT NULL, itemId INTEGER NOT NULL PRIMARY KEY, subCategoryId INTEGER NOT NULL, FOREIGN KEY (subCategoryId) REFERENCES PopularItemSubCategories(subCategoryId) ON DELETE CASCADE)")
            old.execSQL("CREATE TABLE DataVersions(name TEXT NOT NULL PRIMARY KEY, version TEXT NOT NULL)")
            // Marked as version 9, so Room runs every migration from 9 up to the current version
            // when it opens the file.
            old.version = 9
        }

        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // Read after the migrations, through the DAO of the current schema.
        val items = onBackground { db.productDao().getAll() }

        assertEquals(listOf("Milk"), items.map { it.name })
        // The migrated row's boostId comes out empty rather than null.
        assertEquals("", items.single().boostId)
    }
}
