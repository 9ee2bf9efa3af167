/*
 * Shows the maintenance screen in Compose and routes link taps through the view model, whose
 * actions LiveData this activity observes so it can open the link.
 */
package nz.co.ixletro.clickcollect.maintenance

import android.os.Bundle
import compose.ComposeActivityContent
import app.maintenance.ui.AppMaintenanceScreen
import app.maintenance.ui.AppMaintenanceViewModel
import app.maintenance.ui.OpenExternalLinkHandler
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import org.koin.android.ext.android.inject

class AppMaintenanceActivity : BaseActivity() {
    private val viewModel: AppMaintenanceViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeActivityContent {
            // Config and cached status are read when the content composes; a CTA tap tracks the
            // link and then posts an action.
            AppMaintenanceScreen(
                appMaintenanceModeConfigData = viewModel.appConfig.appMaintenanceProvider.getAppMaintenanceModeConfig(),
                edrCard = viewModel.edrRepository.getCachedStatus(),
                onCtaClick = GoToExternalLinkFunction(viewModel)
            )
        }

        viewModel.actions.observe(this, OpenExternalLinkHandler(this))
    }
}
