/*
 * Tests SpecialsRepository.fetchSpecials against a local BackendServer through a Retrofit
 * CountdownService. setUp seeds store "9001" with one Produce article before starting the backend,
 * then builds the service from BaseUrls.of. The tests cover three outcomes: a held store gives
 * Success with its name and article, an unknown store gives Empty, and a blank second argument
 * gives a Failure wrapping BadRequest.
 */
package app.data2

import api.CountdownService
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Specials: the app's mobile-API service against the backend stand-in, answers and error answers. */
@RunWith(RobolectricTestRunner::class)
class SpecialsRepositoryTest {

    private val backend = BackendServer()
    private lateinit var repository: SpecialsRepository

    @Before
    fun setUp() {
        // The specials are seeded before start(), so the first request already sees them.
        backend.specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
        }
        BaseUrls.override = backend.start()
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CountdownService::class.java)
        repository = SpecialsRepository(service)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun fetchesTheSpecialsTheBackendHolds() = runBlocking {
        // The cast doubles as an assertion: any result other than Success throws
        // ClassCastException and fails the test.
        val result = repository.fetchSpecials("9001", "memberprice") as OperationResult.Success
        val article = result.data.specialsCategories.single().articles.single()
        assertEquals("Central", result.data.storeName)
        assertEquals("281739", article.articleNumber)
        // The special price 2.9 is the fifth Article argument in setUp; 3.9 is the fourth.
        assertEquals(2.9, article.price?.specialPrice)
    }

    @Test
    fun unknownStoreIsEmptyAndABadRequestIsAFailure() = runBlocking {
        // Store "1234" has no specials on the backend, so the answer is Empty.
        assertEquals(OperationResult.Empty, repository.fetchSpecials("1234", "memberprice"))
        // The same store with a blank second argument is refused with BadRequest, which arrives
        // wrapped in Failure.
        val failure = repository.fetchSpecials("9001", "") as OperationResult.Failure
        assertTrue(failure.error is HttpResponseException.BadRequest)
    }
}
