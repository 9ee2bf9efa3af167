/*
 * Runs an OAuth login. On creation it asks the view model to open the authorize URL and collects
 * its events while started: URLs open in a custom tab, and a login result finishes the activity
 * with a result. The redirect comes back through onNewIntent, which checks the scheme and host,
 * reads the code, and then either starts collecting the login state or emits an error result.
 */
package nz.co.ixletro.clickcollect.main.oauth

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.coroutines2.LifecycleFlowCollector

import app.oauth.collectLoginState

import browser2.CustomTabLauncher

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination


import authcallback.UriParseResult

class OAuthActivity : AppCompatActivity() {

    private val viewModel by viewModel<OAuthViewModel>()

    private val navigator: CustomTabLauncher by inject()

    /**
     * Set to true on the first resume; a later resume that finds it still true means the user came
     * back without a redirect.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_oauth)

        viewModel.postLoginDestination = LoginSuccessDestination.fromString(intent.extras?.getString("postLoginDestination"))

        // The event waits in the channel until the collection below starts receiving.
        viewModel.emitEvent(OAuthEvent.OpenUrl(url = viewModel.loginProvider.buildAuthorizeUrl()))
        val events = viewModel.events.onEach { event ->
            when (event) {
                is OAuthEvent.OpenUrl -> navigator.openUrl(context = this, url = event.url)
                is OAuthEvent.LoginResult -> {
                    val isError = event.isError
                    val loginSuccessDestination = event.loginSuccessDestination
                    // RESULT_OK is set for failures as well; the outcome is carried in isError,
                    // and postLoginDestination is added by name only when a destination exists.
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("isError", isError)
                        loginSuccessDestination?.let {
                            putExtra("postLoginDestination", it.name)
                        }
                    })
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            LifecycleFlowCollector(this@OAuthActivity, Lifecycle.State.STARTED, events, {})
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val uri = intent?.data?.toString()

        uri?.let {
            val authUtils = viewModel.authUtils
            val callbackUri = Uri.parse(uri)
            val scheme = callbackUri.scheme
            val redirectSchemes = authUtils.oAuthParameters
            val config = redirectSchemes.environment
            var alternateScheme: String? = config.redirectScheme
            // When the manager is disabled, the accepted scheme falls back to
            // redirectSchemeLegacy.
            if (!redirectSchemes.raldeLioManager.isEnabled) {
                alternateScheme = null
            }
            val result: UriParseResult =
                if (scheme == (alternateScheme ?: config.redirectSchemeLegacy) && callbackUri.host == "callback") {
                    val code = callbackUri.getQueryParameter("code")
                    if (!code.isNullOrEmpty()) {
                        UriParseResult.CodeParsed(code)
                    } else {
                        UriParseResult.CodeNotFound
                    }
                } else {
                    UriParseResult.UnrecognisedUri
                }
            when (result) {
                is UriParseResult.CodeParsed -> {
                    // Runs in the view model's scope, which outlives recreation of the activity.
                    viewModel.viewModelScope.launch { viewModel.collectLoginState(result.code) }
                }
                is UriParseResult.CodeNotFound -> {
                    // LoginResult() defaults to isError true, so the collector finishes with an
                    // error result.
                    viewModel.emitEvent(OAuthEvent.LoginResult())
                    viewModel.service.trackError(Exception("😭 Authorisation code missing from oauth callback URL"), null)
                }
                is UriParseResult.UnrecognisedUri -> {
                    viewModel.emitEvent(OAuthEvent.LoginResult())
                    viewModel.service.trackError(Exception("😭 Unrecognised redirect URL in oauth callback URL"), null)
                }
            }
            // Cleared so that the resume following the redirect keeps the activity open. For
            // example, create then resume sets true, and closing the tab then resuming finishes;
            // redirect, then onNewIntent, then resume sets it to true again instead.
            resumed = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumed) {
            finish()
        } else {
            resumed = true
        }
    }
}
