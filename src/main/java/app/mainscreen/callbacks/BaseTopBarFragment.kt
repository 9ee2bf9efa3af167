/*
 * Gives fragments hosted in MainActivity a shared way to set the top bar for a tab. selectTab
 * stores the tab on the activity's secondaryViewModel. It then builds a new AppTopBarUiState from
 * the current uiStateFlow value and writes it with compareAndSet, retrying until no other write
 * lands in between. Each tab sets a title and whether the trolley shows.
 */
package app.mainscreen.callbacks

import android.webkit.URLUtil
import app.topbar.AppTopBarUiState
import app.topbar.AppTopBarViewModel
import app.topbar.TitleUiState
import app.ui2.AppEventFragment
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab

/**
 * Subclasses inherit selectTab, and onTabsUpdated is a no-op hook they may override.
 */
abstract class BaseTopBarFragment : AppEventFragment() {
    open fun onTabsUpdated() {}

    /** Lets each fragment update the top bar state. */
    fun selectTab(type: AppTopBarFragmentTab) {
        // If the host activity is not a MainActivity, the call does nothing, and requireActivity
        // throws if the fragment is not attached.
        val mainActivity = requireActivity() as? MainActivity
        if (mainActivity != null) {
            val secondaryViewModel = mainActivity.secondaryViewModel
            // The tab is stored once, before the loop, so retries of the state update do not set
            // it again.
            secondaryViewModel.tab = type
            // This loop reads the state, derives the new value and calls compareAndSet. If another
            // writer changes uiStateFlow between the read and the set, it rereads and rebuilds
            // from the newer value, so that other write is not lost.
            do {
                val existingValue = secondaryViewModel.uiStateFlow.value

                val updatedValue = when (type) {
                    AppTopBarFragmentTab.UNDEFINED -> {
                        // Only the trolley is hidden, and the current title stays.
                        existingValue.copy(
                            trolleyUiState = existingValue.trolleyUiState.copy(isHidden = true),
                        )
                    }
                    AppTopBarFragmentTab.HOME -> {
                        val appConfig = secondaryViewModel.appConfig
                        // The logo URL is kept only when the logo config is enabled and the URL
                        // passes isValidUrl, and a null URL is treated as empty.
                        val logoUrl = if (appConfig.cdxLogoProvider.getCdxLogoConfig().enabled) {
                            val url = appConfig.cdxLogoProvider.getCdxLogoConfig().androidLogoImageUrl ?: ""
                            if (URLUtil.isValidUrl(url)) {
                                url
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                        // Only a URL that passed the checks above yields ImageUrl; otherwise the
                        // default ImageRes title is used.
                        val logoUiState = if (URLUtil.isValidUrl(logoUrl)) {
                            TitleUiState.ImageUrl(logoUrl)
                        } else {
                            // get default display substitute
                            TitleUiState.ImageRes()
                        }
                        // Home shows the trolley, and of the fixed-title tabs only SPECIALS also
                        // shows it, while OLS leaves the whole state to buildUiState.
                        AppTopBarUiState(
                            logoUiState,
                            existingValue.trolleyUiState.copy(isHidden = false),
                        )
                    }
                    AppTopBarFragmentTab.OLS -> {
                        AppTopBarViewModel.buildUiState(
                            existingValue,
                            secondaryViewModel.olsEnabled,
                            secondaryViewModel.config,
                        )
                    }
                    AppTopBarFragmentTab.LIST -> {
                        AppTopBarUiState(
                            titleUiState = TitleUiState.TextStringRes(R.string.shopping_list),
                            trolleyUiState = existingValue.trolleyUiState.copy(isHidden = true),
                        )
                    }
                    AppTopBarFragmentTab.SPECIALS -> {
                        AppTopBarUiState(
                            titleUiState = TitleUiState.TextStringRes(R.string.my_specials),
                            trolleyUiState = existingValue.trolleyUiState.copy(isHidden = false),
                        )
                    }
                    AppTopBarFragmentTab.ACCOUNT -> {
                        AppTopBarUiState(
                            titleUiState = TitleUiState.TextStringRes(R.string.more_title),
                            trolleyUiState = existingValue.trolleyUiState.copy(isHidden = true),
                        )
                    }
                    AppTopBarFragmentTab.REWARDS -> {
                        AppTopBarUiState(
                            titleUiState = TitleUiState.TextStringRes(R.string.tab_rewards_title),
                            trolleyUiState = existingValue.trolleyUiState.copy(isHidden = true),
                        )
                    }
                }
            } while (!secondaryViewModel.uiStateFlow.compareAndSet(existingValue, updatedValue))
        }
    }
}
