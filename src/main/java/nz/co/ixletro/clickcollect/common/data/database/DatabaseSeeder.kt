/*
 * Fills a new database from two bundled JSON resources. invoke parses the suggestions and
 * popular-items files with Gson and gets the shared CountdownDatabase, building it if none exists.
 * It then stores each data set, each followed by a version row keyed "suggestions" or
 * "popularItems", and logs the time for each stage. It is run from the executor in the database
 * creation callback because this is blocking disk work.
 */
package nz.co.ixletro.clickcollect.common.data.database

import android.content.Context
import com.google.gson.Gson
import app.data.DataVersionEntity
import logging.Logger
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.PopularItemsResponse
import nz.co.ixletro.clickcollect.common.data.model.SuggestionsResponse

/**
 * Being a () -> Unit lets it be wrapped in Function0Runnable and submitted to an executor.
 */
class DatabaseSeeder(private val context: Context) : () -> Unit {
    override fun invoke() {
        val start = System.currentTimeMillis()

        val initialSuggestions = context
                .resources
                .openRawResource(R.raw.suggestions_new)
                .bufferedReader()
                .use { it.readText() }
                .let { Gson().fromJson(it, SuggestionsResponse::class.java) }

        val initialPopularItems = context
                .resources
                .openRawResource(R.raw.popular_items_new)
                .bufferedReader()
                .use { it.readText() }
                .let { Gson().fromJson(it, PopularItemsResponse::class.java) }

        // The unlocked read skips the lock once the instance is set. The second read inside the
        // lock stops two threads from building separate instances.
        val db = CountdownDatabase.instance ?: synchronized(CountdownDatabase) {
            CountdownDatabase.instance ?: CountdownDatabase.buildDatabase(context).also { newInstance ->
                CountdownDatabase.instance = newInstance
            }
        }

        var now = System.currentTimeMillis()

        // Each version row is saved after its data, so if saving the data throws, no version is
        // recorded for that set.
        db.suggestionsDao().saveCategories(initialSuggestions.categories)
        db.metadataDao().save(DataVersionEntity("suggestions", initialSuggestions.version))
        Logger.log("Loading suggestions JSON into database took ${System.currentTimeMillis() - now}ms")

        now = System.currentTimeMillis()

        db.popularItemsDao().insertCategoryTree(initialPopularItems.categories)
        db.metadataDao().save(DataVersionEntity("popularItems", initialPopularItems.version))
        Logger.log("Loading popular items JSON into database took ${System.currentTimeMillis() - now}ms")

        Logger.log("Seeding database took ${System.currentTimeMillis() - start} ms")
    }
}
