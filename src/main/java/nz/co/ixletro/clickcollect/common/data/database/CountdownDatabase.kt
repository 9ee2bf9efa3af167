/*
 * Room database exposing four DAOs, opened through buildDatabase. The builder registers migrations
 * covering schema versions 1 through 10 so that older files are upgraded step by step. A creation
 * callback hands seeding to a background executor. DatabaseSeeder fills the shared instance
 * lazily, locking on the companion object.
 */
package nz.co.ixletro.clickcollect.common.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.ExecutorHolder
import app.util.Function0Runnable
import app.listitem.dao.CategoryTreeWriter
import app.listitem.dao.ItemSink
import app.listitem.dao.ListItemDao
import app.listitem.dao.SuggestionDao
import app.database.migrations.DatabaseMigrations

abstract class CountdownDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that a value set inside the synchronized block is seen by threads that read
         * it without the lock.
         */
        @JvmField
        @Volatile
        var instance: CountdownDatabase? = null

        fun buildDatabase(context: Context): CountdownDatabase {
            return Room.databaseBuilder(context, CountdownDatabase::class.java, "countdown-database")
                    .addMigrations(DatabaseMigrations.migration1To2)
                    .addMigrations(DatabaseMigrations.migration2To3)
                    .addMigrations(DatabaseMigrations.migration3To4)
                    .addMigrations(DatabaseMigrations.migration4To5)
                    .addMigrations(DatabaseMigrations.migration5To6)
                    .addMigrations(DatabaseMigrations.migration6To7)
                    .addMigrations(DatabaseMigrations.migration7To8)
                    .addMigrations(DatabaseMigrations.migration8To9)
                    .addMigrations(DatabaseMigrations.migration9To10)
                    .addCallback(object : Callback() {
                        // Room calls this only when the database file is first created, not on a
                        // later open or after a migration, so existing data is not seeded again.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            // Seed the freshly created database in the background
                            ExecutorHolder.executor.execute(Function0Runnable(DatabaseSeeder(context)))
                        }
                    })
                    .build()
        }

    }

    abstract fun productDao(): ListItemDao
    abstract fun suggestionsDao(): SuggestionDao
    abstract fun popularItemsDao(): CategoryTreeWriter
    abstract fun metadataDao(): ItemSink
}
