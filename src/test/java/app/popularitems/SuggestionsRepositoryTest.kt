/*
 * Checks that the suggestions repository fills its exposed state from the database alone. The
 * database is built and opened first, and the repository then polls until its state is a Success.
 * The Retrofit service has no converter and a local base URL, so the test's assertion only needs
 * the stored rows.
 */
package app.popularitems

import android.app.Application
import api.CountdownService
import app.data2.OperationResult
import app.util.ExecutorHolder
import connectivity.NetworkStateLiveData
import java.util.concurrent.Callable
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Add items: with no connection, the suggestions seeded into the local database reach the add-item sheet as list items. */
@RunWith(RobolectricTestRunner::class)
class SuggestionsRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Closing and nulling the shared instance keeps a later test from reaching this closed
        // database through CountdownDatabase.instance.
        CountdownDatabase.instance?.close()
        CountdownDatabase.instance = null
    }

    @Test
    fun offlineSuggestionsComeFromTheSeededDatabase() {
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // Reading writableDatabase forces creation and opening on the app's background executor,
        // and get() blocks until that is done, so the repository starts against an opened
        // database.
        ExecutorHolder.executor.submit(Callable { db.openHelper.writableDatabase }).get()
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(CountdownService::class.java)

        val repository = SuggestionsRepository(service, db.suggestionsDao(), db.metadataDao(), NetworkStateLiveData(app))

        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 20 ms for up to 30 seconds; if the deadline passes first, the cast below
        // throws ClassCastException instead of an assertion message.
        while (repository.exposedState.value !is OperationResult.Success && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val names = (repository.exposedState.value as OperationResult.Success).data.map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("Bananas", "Apples", "Potatoes", "Milk")))
    }
}
