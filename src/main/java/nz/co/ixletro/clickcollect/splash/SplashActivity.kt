/*
 * Shows the system splash screen until the view model sends one routing event, then starts the
 * matching activity and finishes. A performance trace starts in onCreate and is put in the shared
 * FbsPerformance.traces map so other code can reach it. onDestroy stops the trace only if it is
 * still in the map. Events are handled only while the activity is at least started.
 */
package nz.co.ixletro.clickcollect.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.logging.FbsPerformance
import nz.co.ixletro.clickcollect.forceupdate.AppForceUpdateActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.maintenance.AppMaintenanceActivity
import nz.co.ixletro.clickcollect.onboarding.OnboardingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {

    private val viewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The condition always returns true, so the splash stays until finish() ends this
        // activity.
        splash.setKeepOnScreenCondition { true }
        val splashScreenTrace = FirebasePerformance.getInstance()
            .newTrace(FbsPerformance.TraceValue.SplashScreen.value)
        splashScreenTrace.start()
        FbsPerformance.traces[FbsPerformance.TraceValue.SplashScreen] = splashScreenTrace
        val eventHandler = viewModel.uiState.onEach(::handleEvent)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. A pending event waits in the
            // view model's channel meanwhile.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventHandler.collect {
                    // events are handled in onEach
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // remove returns null if the trace was already taken out of the map, so stop runs only on
        // a trace still held there.
        FbsPerformance.traces.remove(FbsPerformance.TraceValue.SplashScreen)?.stop()
    }

    private fun handleEvent(uiEvent: SplashUIEvent) {
        when (uiEvent) {
            SplashUIEvent.NavigateToMain -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
            is SplashUIEvent.NavigateToForceUpdate -> {
                startActivity(Intent(this, AppForceUpdateActivity::class.java))
            }
            is SplashUIEvent.NavigateToMaintenance -> {
                startActivity(Intent(this, AppMaintenanceActivity::class.java))
            }
            is SplashUIEvent.NavigateToOnboarding -> {
                startActivity(Intent(this, OnboardingActivity::class.java))
            }
        }
        // Runs after every branch, so this activity closes whichever screen opens.
        finish()
    }
}
