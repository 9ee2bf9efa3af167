package app.di

import app.edr.action.ClickCollectAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import nz.co.ixletro.clickcollect.app.CountdownApplication

/**
 * Reports the remote config to the store once the fetch completes, starts Dynatrace when the
 * fetch succeeded and then starts the Koin analytics.
 */
internal class FirebaseInitListener(private val app: CountdownApplication) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val preferences = app.preferences.value
        val configRepository = app.configRepository.value
        // Dispatched on every completion, failed fetches included, so the store always gets the
        // config.
        preferences.dispatch(ClickCollectAction.RemoteConfigUpdated(configRepository))

        if (task.isSuccessful) {
            app.startDynatrace()
        }
        // Started whatever the fetch outcome, and after Dynatrace when that starts.
        app.koinAnalytics.value.start()
    }
}
