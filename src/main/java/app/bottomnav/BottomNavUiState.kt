/*
 * Holds the bottom bar's login flag, visibility flag, selected tab and tab list.
 */
package app.bottomnav

import base.ViewState

data class BottomNavUiState(val isLoggedIn: Boolean, val hideBottomNav: Boolean, val currentTab: NavItem, val bottomNavItems: List<NavItem>) : ViewState
