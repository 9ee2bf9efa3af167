/*
 * Observer for maintenance actions that opens a GotoExternalLink's URL through the activity; any
 * other action is ignored.
 */
package app.maintenance.ui

import app.util.openUrl
import nz.co.ixletro.clickcollect.maintenance.AppMaintenanceActivity

class OpenExternalLinkHandler(private val activity: AppMaintenanceActivity) : (MaintenanceAction) -> Unit {
    override fun invoke(action: MaintenanceAction) {
        if (action is MaintenanceAction.GotoExternalLink) {
            activity.openUrl(action.url)
        }
    }
}
