/*
 * Defines the Room schema migrations from version 1 to version 10. Each step is a Migration
 * subclass whose migrate runs raw SQL on the open database. The object holds one instance per step
 * so that the database builder can register them, and Room chains consecutive steps in order to
 * upgrade across several versions. Several steps delete cached rows rather than convert them, so
 * those tables start empty after the upgrade.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {

    /**
     * Each instance carries no state beyond its start and end versions.
     */
    val migration1To2 = Migration1To2()
    val migration2To3 = Migration2To3()
    val migration3To4 = Migration3To4()
    val migration4To5 = Migration4To5()
    val migration5To6 = Migration5To6()
    val migration6To7 = Migration6To7()
    val migration7To8 = Migration7To8()
    val migration8To9 = Migration8To9()
    val migration9To10 = Migration9To10()

    /**
     * Deletes every row from the six category, item and suggestion tables but leaves their schema
     * unchanged. If any of these tables is missing at version 1, execSQL throws and the upgrade
     * fails.
     */
    class Migration1To2 : Migration(1,2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("delete from CategoryEntity")
            database.execSQL("delete from CategoryItemMappingEntity")
            database.execSQL("delete from ItemEntity")
            database.execSQL("delete from SuggestionCategoryEntity")
            database.execSQL("delete from SuggestionEntity")
            database.execSQL("delete from SuggestionCategoryToItemMapping")
        }
    }

    /**
     * Repeats the previous clearing, so an upgrade from 1 to 3 finds these tables already empty on
     * the second pass.
     */
    class Migration2To3 : Migration(2,3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("delete from CategoryEntity")
            database.execSQL("delete from CategoryItemMappingEntity")
            database.execSQL("delete from ItemEntity")
            database.execSQL("delete from SuggestionCategoryEntity")
            database.execSQL("delete from SuggestionEntity")
            database.execSQL("delete from SuggestionCategoryToItemMapping")
        }
    }

    class Migration3To4 : Migration(3,4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("delete from CategoryEntity")
            database.execSQL("delete from CategoryItemMappingEntity")
            database.execSQL("delete from ItemEntity")
            database.execSQL("delete from SuggestionCategoryEntity")
            database.execSQL("delete from SuggestionEntity")
            database.execSQL("delete from SuggestionCategoryToItemMapping")
            // SQLite requires a default when it adds a NOT NULL column, so existing and future
            // rows get an empty string. categoryOrder is stored as TEXT, not as a number.
            database.execSQL("ALTER TABLE CategoryEntity ADD COLUMN categoryOrder TEXT NOT NULL DEFAULT ''")
        }
    }

    class Migration4To5 : Migration(4,5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column stays nullable, so existing rows get '' and later inserts may still store
            // null.
            database.execSQL("ALTER TABLE ItemEntity ADD COLUMN itemNotes TEXT DEFAULT ''")
        }
    }

    class Migration5To6: Migration(5,6){
        override fun migrate(database: SupportSQLiteDatabase) {
            // Room checks the migrated schema against the entity definition, so these column
            // names, types and nullability must match ListItemEntity exactly. Every column except
            // itemNotes must be supplied on insert.
            database.execSQL("CREATE TABLE ListItemEntity (uuid TEXT NOT NULL PRIMARY KEY, itemDescription TEXT NOT NULL, orderPriority INTEGER NOT NULL, aisles TEXT NOT NULL, categories TEXT NOT NULL, checked INTEGER NOT NULL, itemNotes TEXT, syncState TEXT NOT NULL);")
        }
    }
    
    class Migration6To7: Migration(6,7){
        override fun migrate(database: SupportSQLiteDatabase) {
            // Only the category and mapping tables are cleared; list items keep their rows.
            database.execSQL("delete from CategoryEntity")
            database.execSQL("delete from CategoryItemMappingEntity")
        }
    }

    class Migration7To8: Migration(7,8){
        override fun migrate(database: SupportSQLiteDatabase){
            // Existing list items get an empty articleId rather than null.
            database.execSQL("ALTER TABLE ListItemEntity ADD COLUMN articleId TEXT DEFAULT ''")
        }
    }

    class Migration8To9: Migration(8,9){
        /**
         * Replaces the old item and suggestion tables with two category, sub-category and item
         * hierarchies plus DataVersions. Rows in the dropped tables are lost, not copied. DROP
         * TABLE has no IF EXISTS, so a missing table makes the step throw.
         */
        override fun migrate(database: SupportSQLiteDatabase){
            //drop old tables
            database.execSQL(
                "DROP TABLE ItemEntity"
            )
            database.execSQL(
                "DROP TABLE SuggestionCategoryEntity"
            )
            database.execSQL(
                "DROP TABLE SuggestionCategoryToItemMapping"
            )
            database.execSQL(
                "DROP TABLE SuggestionEntity"
            )

            // Suggestions references SuggestionSubCategories before that table is created. SQLite
            // allows this because it checks the reference only when data changes. When foreign
            // keys are enforced, deleting a category removes its sub-categories, and through them
            // their items.
            database.execSQL( """
            CREATE TABLE Suggestions(
                itemName TEXT NOT NULL,
                frequencyScore INTEGER NOT NULL,
                sortOrder INTEGER NOT NULL,
                itemId INTEGER NOT NULL PRIMARY KEY,
                subCategoryId INTEGER NOT NULL,
                FOREIGN KEY (subCategoryId) REFERENCES SuggestionSubCategories(subCategoryId) ON DELETE CASCADE
            );
        """ )

            database.execSQL( """
            CREATE TABLE SuggestionSubCategories(
                subCategoryName TEXT NOT NULL,
                categoryId INTEGER NOT NULL,
                subCategoryId INTEGER NOT NULL PRIMARY KEY,
                FOREIGN KEY (categoryId) REFERENCES SuggestionCategories(categoryId) ON DELETE CASCADE
            );
        """ )

            // The index repeats the primary key's uniqueness. Its name follows Room's
            // index_<table>_<column> pattern, which Room's schema check compares by name.
            database.execSQL( """
            CREATE UNIQUE INDEX IF NOT EXISTS index_SuggestionSubCategories_subCategoryId ON SuggestionSubCategories(subCategoryId)
        """ )

            database.execSQL( """
            CREATE TABLE SuggestionCategories(
                categoryOrder INTEGER NOT NULL,
                categoryName TEXT NOT NULL,
                categoryId INTEGER NOT NULL PRIMARY KEY
            );
        """ )

            database.execSQL( """
            CREATE UNIQUE INDEX IF NOT EXISTS index_SuggestionCategories_categoryId ON SuggestionCategories(categoryId)
        """ )

            // PopularItems and its two parent tables copy the suggestion trio column for column,
            // so the same cascade chain applies.
            database.execSQL(
                """
            CREATE TABLE PopularItems(
                itemName TEXT NOT NULL,
                frequencyScore INTEGER NOT NULL,
                sortOrder INTEGER NOT NULL,
                itemId INTEGER NOT NULL PRIMARY KEY,
                subCategoryId INTEGER NOT NULL,
                FOREIGN KEY (subCategoryId) REFERENCES PopularItemSubCategories(subCategoryId) ON DELETE CASCADE
            );
        """
            )

            database.execSQL(
                """
            CREATE TABLE PopularItemSubCategories(
                subCategoryName TEXT NOT NULL,
                categoryId INTEGER NOT NULL,
                subCategoryId INTEGER NOT NULL PRIMARY KEY,
                FOREIGN KEY (categoryId) REFERENCES PopularItemCategories(categoryId) ON DELETE CASCADE
            );
        """
            )

            database.execSQL(
                """
            CREATE UNIQUE INDEX IF NOT EXISTS index_PopularItemSubCategories_subCategoryId ON PopularItemSubCategories(subCategoryId)
        """
            )

            database.execSQL(
                """
            CREATE TABLE PopularItemCategories(
                categoryOrder INTEGER NOT NULL,
                categoryName TEXT NOT NULL,
                categoryId INTEGER NOT NULL PRIMARY KEY
            );
        """
            )

            database.execSQL(
                """
            CREATE UNIQUE INDEX IF NOT EXISTS index_PopularItemCategories_categoryId ON PopularItemCategories(categoryId)
        """
            )

            // Holds one version string per name, because name is the primary key.
            database.execSQL(
                """
            CREATE TABLE DataVersions(
                name TEXT NOT NULL PRIMARY KEY,
                version TEXT NOT NULL
            );
        """
            )
        }
    }

    class Migration9To10 : Migration(9,10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Like articleId, boostId gives existing rows an empty string and stays nullable.
            database.execSQL("ALTER TABLE ListItemEntity ADD COLUMN boostId TEXT DEFAULT ''")
        }
    }

}
