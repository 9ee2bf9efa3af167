/*
 * One completion callback serves two unrelated tasks, chosen by kind. After a config fetch it
 * dispatches RemoteConfigUpdated; after a location lookup it builds the shop URL and loads it.
 */
package app.config2

import app.edr.action.ClickCollectAction
import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import nz.co.ixletro.clickcollect.main.mailer.NestedWebView

// Kind 0 reports a refreshed remote config to the app store; any other kind loads the
// catalogue page into the web view, passing the device location when one is known.
class LocationWebViewLoader<T>(
    private val target: Any,
    private val kind: Int,
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (kind) {
            0 -> {
                // This is a smart cast, so any other target type throws ClassCastException. The
                // task's success is not checked on this branch.
                target as ConfigUpdateHandler

                target.appStore.dispatch(
                    ClickCollectAction.RemoteConfigUpdated(
                        target.appConfig,
                    ),
                )
            }
            else -> {
                // Any non-zero kind requires a NestedWebView target.
                target as NestedWebView

                // A failed task or a null Location falls back to the URL without coordinates. For
                // example, latitude 1.5 and longitude 2.5 give #latitude=1.5&longitude=2.5.
                val url = if (task.isSuccessful) {
                    (task.result as Location?)?.let { location ->
                        val lat = location.latitude
                        val lng = location.longitude
                        "https://embed.catalogue.example/shop/#latitude=$lat&longitude=$lng"
                    } ?: "https://embed.catalogue.example/shop/"
                } else {
                    "https://embed.catalogue.example/shop/"
                }
                tracking.WebViewUtils.prepare(target)
                com.fullstory.instrumentation.InstrumentInjector.trackWebView(target)
                target.loadUrl(url)
            }
        }
    }
}
