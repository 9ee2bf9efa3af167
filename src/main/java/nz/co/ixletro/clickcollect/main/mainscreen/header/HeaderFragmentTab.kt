/*
 * Names the tabs the main header can switch between; MainHeaderView starts at HOME.
 */
package nz.co.ixletro.clickcollect.main.mainscreen.header

enum class HeaderFragmentTab {
    UNDEFINED,
    HOME,
    OLS,
    LIST,
    SPECIALS,
    ACCOUNT,
    REWARDS
}
