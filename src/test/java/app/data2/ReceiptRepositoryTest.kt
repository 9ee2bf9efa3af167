/*
 * Tests ReceiptRepositoryImpl against a local BackendServer through a Retrofit ApiService, with
 * the base address taken from BaseUrls.of after the override is set. The backend starts with a
 * customer and no receipts. One test checks that an empty list comes back as Empty, and that a
 * receipt added to the backend is then listed. The other saves a print preference and reads it
 * back.
 */
package app.data2

import app.receipt2.ProgressStyle
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.ApiResponse
import network.ApiService
import network.BaseUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** E-receipts: the receipt list (none is Empty) and the print preference saved through the e-receipt service. */
@RunWith(RobolectricTestRunner::class)
class ReceiptRepositoryTest {

    /**
     * The backend holds a customer from the start; receipts are added later, inside the test.
     */
    private val backend = BackendServer().apply {
        customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
    }
    private lateinit var repository: ReceiptRepositoryImpl

    @Before
    fun setUp() {
        // The override must come before BaseUrls.of below, because the Retrofit base URL is fixed
        // when it is built.
        BaseUrls.override = backend.start()
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://api.shop.example/payments/e-receipt/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        repository = ReceiptRepositoryImpl(service)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun noReceiptsIsEmptyThenTheHeldReceiptsAreListed() = runBlocking {
        // With no receipts held, the answer is OperationResult.Empty rather than a Success with an
        // empty list.
        assertEquals(OperationResult.Empty, repository.fetchReceiptList())
        // The receipt is added on the backend directly, and the next fetch picks it up.
        backend.receipts += BackendServer.Receipt("R1", "C1", "Central", "1 Mar", "$12.50", "12")

        val list = repository.fetchReceiptList() as OperationResult.Success
        assertEquals(listOf("Central"), list.data.map { it.storeName })
    }

    @Test
    fun smallStyleTurnsDigitalOnlyReceiptsOff() = runBlocking {
        // sendReceipt answers with an ApiResponse, not an OperationResult.
        assertEquals(ApiResponse.Success(Unit), repository.sendReceipt(ProgressStyle.SmallStyle))

        val preference = repository.fetchReceiptPreference() as ApiResponse.Success
        // Reading the preference back after SmallStyle was sent shows digital receipts turned off.
        assertFalse(preference.data.isDigitalReceiptEnabled)
    }
}
