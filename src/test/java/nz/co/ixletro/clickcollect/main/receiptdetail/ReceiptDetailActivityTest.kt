package nz.co.ixletro.clickcollect.main.receiptdetail

import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import android.content.Intent
import app.data2.ReceiptRepository
import app.data2.ReceiptRepositoryImpl
import app.di.ReceiptDetailModuleDefinition
import app.state.AppStore
import app.state.appStore
import app.state.idleMainLooperUntil
import app.state.texts
import backend.BackendServer
import com.google.gson.Gson
import modules.KoinModule
import network.ApiService
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.model.ChangeDetails
import nz.co.ixletro.clickcollect.common.data.model.ItemDetails
import nz.co.ixletro.clickcollect.common.data.model.PaymentModeDetails
import nz.co.ixletro.clickcollect.common.data.model.PromotionDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptHeaderDetails
import nz.co.ixletro.clickcollect.common.data.model.SubtotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TransactionDetails
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

/** Job 47: the receipt detail screen shows the receipt the e-receipt API holds for the card and receipt id. */
@RunWith(RobolectricTestRunner::class)
class ReceiptDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer().apply {
        customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun theReceiptFromTheApiIsShown() {
        val details = ReceiptDetails(
            headerDetails = ReceiptHeaderDetails("Central", null, "PH 01", "1 Main Road", "Tax Invoice"),
            itemDetails = listOf(ItemDetails("", "3.50", "Snowballs 250g")),
            subtotalDetails = SubtotalDetails("1", "$3.50", null, null),
            totalDetails = TotalDetails("$3.50", "TOTAL"),
            gstDetails = TotalDetails("$0.46", "GST"),
            paymentModeDetails = listOf(PaymentModeDetails("$3.50", "Cash")),
            changeDetails = ChangeDetails("Change", "$0.00"),
            totalSavings = null,
            promotionDetails = PromotionDetails(null),
            transactionDetails = TransactionDetails("STORE 1 POS 2 TRANS 3"),
            barcodeDetail = null,
            rewardsDetails = null,
            eftPaymentDetails = null,
            voiceOfCustomerDetails = null,
            chequeDetails = null,
            onecardSavings = null,
            businessInformationDetails = null,
            memberPriceSavings = null,
        )
        val receipt = ReceiptDetailModel(details, "9001", Date(1710125771000), null, null, null, null, null)
        backend.receiptDetails["C1/R1"] = Gson().toJsonTree(receipt).asJsonObject
        BaseUrls.override = backend.start()
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://api.shop.example/payments/e-receipt/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        val store = appStore(app)
        startKoin {
            androidContext(app)
            modules(module {
                single<AnalyticsTarget> { CompositeAnalyticsService(emptyList()) }
                single<ReceiptRepository> { ReceiptRepositoryImpl(service) }
                single<AppStore> { store }
                ReceiptDetailModuleDefinition(KoinModule(this))
            })
        }

        val intent = Intent(app, ReceiptDetailActivity::class.java)
            .putExtra("EXTRA_CARD_NUMBER", "C1")
            .putExtra("EXTRA_RECEIPT_ID", "R1")
        val activity = Robolectric.buildActivity(ReceiptDetailActivity::class.java, intent).setup().get()

        idleMainLooperUntil { texts(activity.window.decorView).contains("Central PH 01") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("Central PH 01"))
        assertTrue(shown.toString(), shown.contains("$3.50"))
    }
}
