/*
 * Shows the mailer page in a web view bound to a view model that Koin scopes to this fragment.
 * onCreateView inflates the data-binding layout and hands it the lifecycle and view model. It then
 * configures the web view with a custom client and with script and storage enabled, and chooses
 * how to load the page. With coarse location permission, a LocationWebViewLoader becomes the
 * completion listener of the last-location task. Otherwise the page is prepared, tracked and
 * loaded at once.
 */
package nz.co.ixletro.clickcollect.main.mailer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.MailerWebBaseBinding
import app.ui2.AppEventFragment
import app.ui2.BaseViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import app.config2.LocationWebViewLoader
import com.fullstory.instrumentation.InstrumentInjector
import com.google.android.gms.location.LocationServices
import androidx.core.content.ContextCompat
import tracking.WebViewUtils
import mailer.MailerViewModel
import mailer.MailerWebViewClient
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.android.pickup.R

class MailerFragment : AppEventFragment() {

    override val screen: Screen = Screen.MAILER

    /**
     * The lazy value has no locking, so its first read must happen on one thread. The owner is
     * this fragment's own ViewModelStore, so the instance lives as long as that store.
     */
    private val mailerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, MailerViewModel::class, null) as MailerViewModel
    }
    private lateinit var binding: MailerWebBaseBinding

    /**
     * Hands the same lazily created instance to the base fragment.
     */
    override val viewModel: BaseViewModel get() = mailerViewModel

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate<MailerWebBaseBinding>(inflater, R.layout.fragment_mailer, container, false, null).apply {
            // The lifecycle owner lets live data bound in the layout update views while this
            // fragment is active.
            setLifecycleOwner(this@MailerFragment)
            setWebViewModel(mailerViewModel)
        }

        val webview = binding.webView.apply {
            InstrumentInjector.setWebViewClient(this, MailerWebViewClient(this@MailerFragment))
            webChromeClient = WebChromeClient()

            // These settings are applied before either load path below starts a page.
            with(settings) {
                javaScriptEnabled = true
                databaseEnabled = true
                domStorageEnabled = true
            }
        }

        // last known location, only when coarse location permission is granted
        val locationTask = context?.let {
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                context?.let { mailerFragment ->
                    LocationServices.getFusedLocationProviderClient(mailerFragment)
                        .lastLocation
                }
            } else null
        }

        // without a location task the page is loaded here directly
        locationTask?.addOnCompleteListener(LocationWebViewLoader(webview, 1))
            ?: run {
                WebViewUtils.prepare(webview)
                InstrumentInjector.trackWebView(webview)
                webview.loadUrl("https://embed.catalogue.example/store/")
            }
        return binding.root
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
