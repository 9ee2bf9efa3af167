package nz.co.ixletro.clickcollect.main.more.devoptions

import devoptions.ui.DevOptionsViewModel

/**
 * Accepts every top bar action and does nothing for any of them.
 */
class TopBarActionHandler(
    private val viewModel: DevOptionsViewModel
) : Function1<TopBarAction, Unit> {
    override fun invoke(topBarAction: TopBarAction) {
        // No top bar action is handled
    }
}
