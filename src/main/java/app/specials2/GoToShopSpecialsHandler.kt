/*
 * Opens the web shop specials URL through the main screen view model when invoked.
 */
package app.specials2

import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel

class GoToShopSpecialsHandler(private val viewModel: MainScreenViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openUrl(viewModel.webShopUrls.specialsUrl)
    }
}
