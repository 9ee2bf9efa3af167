/*
 * Checks CountdownStateHolder.lookup against a local BackendServer that holds one article with a
 * barcode. After each lookup, publicStateFlow holds the code that was looked up, paired with its
 * result.
 */
package app.data2

import app.api.CoroutineMobileService
import app.state.api
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.model.BarcodeResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Barcode lookup: a known code gives its article, paired with the code; an unknown one is Empty. */
@RunWith(RobolectricTestRunner::class)
class CountdownStateHolderTest {

    /**
     * Store "9001" has one Produce article, and only that article carries a barcode.
     */
    private val backend = BackendServer().apply {
        specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, barcode = "9400000000017"))
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun knownBarcodeGivesItsArticleAndAnUnknownOneIsEmpty() = runBlocking {
        // The override is set before api(...) builds the service, so the service is built after
        // the backend has started.
        BaseUrls.override = backend.start()
        val holder = CountdownStateHolder(api<CoroutineMobileService>("https://mobile-api.grocer.example"))

        holder.lookup("9400000000017")
        // The value is read as soon as lookup returns, with no waiting.
        val (code, result) = holder.publicStateFlow.value
        assertEquals("9400000000017", code)
        assertEquals("281739", ((result as OperationResult.Success<*>).data as BarcodeResponse).articleMatches.single().articleNumber)

        holder.lookup("0000000000000")
        // The second lookup replaces the whole pair, and a code with no match gives Empty.
        assertEquals("0000000000000" to OperationResult.Empty, holder.publicStateFlow.value)
    }
}
