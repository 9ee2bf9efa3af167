/*
 * Actions the maintenance screen can raise; its one case opens an external URL.
 */
package app.maintenance.ui

sealed class MaintenanceAction {
    data class GotoExternalLink(val url: String) : MaintenanceAction()
}
