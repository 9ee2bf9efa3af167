/*
 * Defines the bottom bar destinations as a sealed hierarchy. Each subtype carries a label string,
 * selected and unselected icon drawables, and a route string that is passed to NavRoute as
 * screenRoute. Each subtype exposes one ready-made instance in its companion. The bar compares
 * tabs by identity, so those shared instances are what mark the current tab.
 */
package app.bottomnav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.mainscreen.bottomnav.NavigationalConstants

/**
 * The three resource ids are public properties, but route is not stored here; it is handed to
 * NavRoute.
 */
sealed class NavItem(@param:StringRes val labelRes: Int, @param:DrawableRes val selectedIconRes: Int, @param:DrawableRes val unselectedIconRes: Int, route: String) : NavRoute(route) {
    /**
     * The constructors stay public, so further instances can be built, but they will not equal the
     * companion instances.
     */
    class ShopItem(@StringRes labelRes: Int, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int, route: String) : NavItem(labelRes, selectedIconRes, unselectedIconRes, route) {
        companion object {
            val SHOP = ShopItem(
                R.string.tab_name_shop,
                R.drawable.ic_nav_shop_selected,
                R.drawable.ic_nav_shop_unselected,
                NavigationalConstants.NAV_ROUTE_SHOP.route
            )
        }
    }

    class RewardsItem(@StringRes labelRes: Int, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int, route: String) : NavItem(labelRes, selectedIconRes, unselectedIconRes, route) {
        companion object {
            val REWARDS = RewardsItem(R.string.tab_name_rewards, R.drawable.ic_nav_rewards_selected, R.drawable.ic_nav_rewards_unselected, NavigationalConstants.NAV_ROUTE_REWARDS.route)
        }
    }

    class SpecialsItem(@StringRes labelRes: Int, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int, route: String) : NavItem(labelRes, selectedIconRes, unselectedIconRes, route) {
        companion object {
            val SPECIALS = SpecialsItem(R.string.tab_name_specials, R.drawable.ic_nav_specials_selected, R.drawable.ic_nav_specials_unselected, NavigationalConstants.NAV_ROUTE_SPECIALS.route)
        }
    }

    class HomeItem(@StringRes labelRes: Int, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int, route: String) : NavItem(labelRes, selectedIconRes, unselectedIconRes, route) {
        companion object {
            /**
             * Home uses the same drawable for both states, so only the tint and label styling show
             * its selection.
             */
            val HOME = HomeItem(R.string.tab_name_home, R.drawable.ic_nav_home, R.drawable.ic_nav_home, NavigationalConstants.NAV_ROUTE_HOME.route)
        }
    }

    class MoreItem(@StringRes labelRes: Int, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int, route: String) : NavItem(labelRes, selectedIconRes, unselectedIconRes, route) {
        companion object {
            val MORE = MoreItem(
                R.string.tab_name_more,
                R.drawable.ic_nav_more_selected,
                R.drawable.ic_nav_more_unselected,
                NavigationalConstants.NAV_ROUTE_MORE.route
            )
        }
    }
}
