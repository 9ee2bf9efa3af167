/*
 * Handles a maintenance CTA tap: records an analytics event with the URL and app version, then
 * posts a navigation action for the observing activity.
 */
package nz.co.ixletro.clickcollect.maintenance

import events.ExternalLinkEvent
import app.maintenance.ui.AppMaintenanceViewModel
import app.maintenance.ui.MaintenanceAction

class GoToExternalLinkFunction(private val viewModel: AppMaintenanceViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.service.trackEvent(ExternalLinkEvent(url, viewModel.appVersion))
        viewModel.mutableActions.postValue(MaintenanceAction.GotoExternalLink(url))
    }
}
