/*
 * Tests TrolleyRepository against a local BackendServer that holds a customer and one article in
 * store "9001". An add is followed by a trolley fetch, which must show exactly that line with its
 * quantity. Adding an article number the backend lacks must come back as a Failure wrapping
 * NotFound.
 */
package app.data2

import api.CountdownService
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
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

/** Trolley: an added article comes back in the trolley; an article the shop lacks is a Failure. */
@RunWith(RobolectricTestRunner::class)
class TrolleyRepositoryTest {

    /**
     * Both the customer and the article are set before start(), because this backend is created
     * once per test instance.
     */
    private val backend = BackendServer().apply {
        customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
        specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
        }
    }
    private lateinit var repository: TrolleyRepository

    @Before
    fun setUp() {
        BaseUrls.override = backend.start()
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CountdownService::class.java)
        repository = TrolleyRepository(service)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun addedArticleIsInTheTrolleyAndAnUnknownOneFails() = runBlocking {
        // The cast makes the add an assertion: a result other than Success throws here.
        repository.addToTrolley(AddToTrolleyRequest("281739", 1.5, "kg")) as OperationResult.Success
        val trolley = repository.fetchTrolley() as OperationResult.Success
        // The two single() calls require exactly one item group holding exactly one product.
        val line = trolley.data.items!!.single().products!!.single()
        assertEquals(1, trolley.data.itemCount)
        assertEquals("281739", line.sku)
        // The quantity 1.5 comes back unchanged from the request.
        assertEquals(1.5, line.quantity?.value)
        assertTrue(line.isQuantityGreaterThanZero)

        // Article "000000" is not on the backend, so the add fails with NotFound.
        val failure = repository.addToTrolley(AddToTrolleyRequest("000000", 1.0, "Each")) as OperationResult.Failure
        assertTrue(failure.error is HttpResponseException.NotFound)
    }
}
