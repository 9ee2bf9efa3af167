package nz.co.ixletro.clickcollect.main.mainscreen.bottomnav

/**
 * The route of each bottom tab: the key under which MainActivity keeps the tab's fragment.
 */
enum class NavigationalConstants(val route: String) {
    NAV_ROUTE_HOME("home"),
    NAV_ROUTE_SHOP("shop"),
    NAV_ROUTE_REWARDS("rewards"),
    NAV_ROUTE_SPECIALS("specials"),
    NAV_ROUTE_MORE("more"),
}
