/*
 * Initializes the feedback SDK in each constructed instance and shows its forms, setting custom
 * parameters on the SDK before each showForm call. Order forms carry device, order and fulfilment
 * parameters and a callback reference to nothing. The default form carries the device id and the
 * caller's refresh lambda.
 */
package zalbetia

import android.app.Application
import app.account.help.RefreshLambda
import app.session.CustomerSession
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import java.lang.ref.WeakReference

class ZalbetiaFormManager(application: Application, val localAppData: CustomerSession) : FormActionsListener {

    init {
        ZalbetiaDigital.init(
                application,
                "YOUR_ZALBETIA_API_TOKEN",
                SdkInitCallback()
        )
        ZalbetiaDigital.setCustomParameter("Environment", "Production")
        ZalbetiaDigital.setFeedbackListener(FeedbackSubmittedListener())
    }

    override fun showOrderForm(orderId: String, formId: String) {
        // Because this references null, an error on an order form only logs.
        val funRef = WeakReference<(() -> Unit)?>(null)
        ZalbetiaDigital.setCustomParameter("SCVID", localAppData.getDeviceId())
        ZalbetiaDigital.setCustomParameter("OrderID", orderId)
        ZalbetiaDigital.setCustomParameter("FulfilmentType", 0)
        ZalbetiaDigital.showForm(formId, FormCallback(formId, funRef))
    }

    override fun showDefaultForm(callback: RefreshLambda) {
        // The lambda is held weakly, so it runs on error only if something else still references
        // it.
        val funRef = WeakReference<(() -> Unit)?>(callback)
        ZalbetiaDigital.setCustomParameter("SCVID", localAppData.getDeviceId())
        ZalbetiaDigital.showForm("5788", DefaultFormCallback(funRef))
    }

    override fun setFullStorySessionUrl(fullStorySessionUrl: String) {
        ZalbetiaDigital.setCustomParameter(
                "FullStorySessionURL",
                fullStorySessionUrl
        )
    }

}
