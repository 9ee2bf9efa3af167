/*
 * Shows a full-screen update prompt. onCreate inflates a data-bound layout, adds a card logo when
 * the repository holds a cached status, and wires the action button. A tap logs an analytics event
 * from the view model's version and session id, then emits OpenStoreEvent on its shared flow. This
 * activity collects that flow while started and answers the event by opening the store listing.
 */
package nz.co.ixletro.clickcollect.forceupdate

import analytics.AnalyticsEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.binding.ComposeBinding
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import nz.co.ixletro.android.pickup.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.boost.ui3.CardLogo

/**
 * Full screen prompting user to update app. If a click on the button, the activity will take the user
 * to the play store app.
 */
class AppForceUpdateActivity : AppCompatActivity() {

    lateinit var binding: ComposeBinding

    private val viewModel: ForceUpdateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first because the compose view and action button below are reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_force_update)
        binding.lifecycleOwner = this@AppForceUpdateActivity

        viewModel.apply {
            // Without a cached status the compose view gets no content; the status is fetched
            // again when composing.
            if (edrRepository.getCachedStatus() != null) {
                binding.composeView.setContent {
                    CardLogo(
                        modifier = Modifier.padding(bottom = 10.dp),
                        edrCard = edrRepository.getCachedStatus()
                    )
                }
            }
        }

        binding.actionButton.setOnClickListener {
            viewModel.apply {
                service.trackEvent(
                    AnalyticsEvent(
                        appVersion,
                        localDataManager.getSessionId()
                    )
                )
                viewModelScope.launch {
                    // The shared flow has no replay, so this emission is dropped unless the
                    // collector below is active.
                    eventChannel.emit(ForceUpdateEvent.OpenStoreEvent)
                }
            }
        }

        // Events are handled while the activity is at least started
        val eventFlow = viewModel.events.onEach(::onEvent)
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect {}
            }
        }
    }

    private fun onEvent(event: ForceUpdateEvent) {
        when (event) {
            ForceUpdateEvent.OpenStoreEvent -> {
                // If no activity can handle the intent, the thrown exception is logged rather than
                // crashing the screen.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=nz.co.ixletro.android.pickup"))
                        setPackage("com.android.vending")
                    })
                } catch (exception: Exception) {
                    Logger2.logError(exception)
                }
            }
        }
    }
}
