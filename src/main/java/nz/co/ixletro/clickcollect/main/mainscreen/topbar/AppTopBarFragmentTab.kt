package nz.co.ixletro.clickcollect.main.mainscreen.topbar

import nz.co.ixletro.clickcollect.main.mainscreen.header.HeaderFragmentTab

/**
 * The tab a fragment gives the top bar: the header's tab, under the name the fragments use.
 */
typealias AppTopBarFragmentTab = HeaderFragmentTab
