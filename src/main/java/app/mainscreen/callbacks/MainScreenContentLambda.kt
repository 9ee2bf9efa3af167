package app.mainscreen.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bottomnav.BottomNavigation
import app.bottomnav.NavItem
import app.home.HomeFragment
import app.receiptlist.MoreFragment
import app.rewards.RewardsFragment
import app.shop.state.WebShopFragment
import app.specials2.SpecialsFragment
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity

@Composable
fun MainScreenContentLambda(activity: MainActivity) {
    val mainViewModel = activity.mainViewModel
    val uiState = mainViewModel.uiStateFlow.collectAsState()
    if (!uiState.value.hideBottomNav) {
        BottomNavigation(uiState.value, onItemClicked = { it?.let(activity::selectNavItem) })
    }
    // Keyed on the nav item list, so the effect restarts only when that list changes;
    // repeatOnLifecycle reruns the block each time the activity re-enters STARTED.
    LaunchedEffect(uiState.value.bottomNavItems) {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            addNavFragments(activity, uiState.value.bottomNavItems)
        }
    }
}

/**
 * Creates the fragment of each nav item not in the activity's map yet and adds them all to the fragment host, the
 * first one shown. MainActivity calls it before it handles its launch intent's action, which reads the map.
 */
fun addNavFragments(activity: MainActivity, navItems: List<NavItem>) {
    // for any fragments that are not already in the map, create a new fragment.
    for (navItem in navItems) {
        // Fragments are cached by route, so each route keeps one fragment instance across
        // reruns.
        if (activity.fragmentsByNavItem[navItem.screenRoute] == null) {
            val fragment = when (navItem) {
                is NavItem.HomeItem -> HomeFragment()
                is NavItem.ShopItem -> WebShopFragment()
                is NavItem.RewardsItem -> RewardsFragment()
                is NavItem.SpecialsItem -> SpecialsFragment()
                is NavItem.MoreItem -> MoreFragment()
            }
            activity.fragmentsByNavItem[navItem.screenRoute] = fragment
        }
    }
    // Every route was filled just above, so mapNotNull drops nothing here.
    val fragments = navItems.mapNotNull { activity.fragmentsByNavItem[it.screenRoute] }

    val fragmentsView = activity.binding.fragmentHost
    val fragmentManager = activity.supportFragmentManager
    // Locks on fragmentsView so that assigning the manager and building the transaction do
    // not interleave with other code locking on the same view.
    synchronized(fragmentsView) {
        fragmentsView.fragmentManager = fragmentManager
        val existingFragments = fragmentManager.fragments
        // Sets ignore order, so the same fragments in a new order do not trigger a
        // rebuild.
        if (existingFragments.toSet() != fragments.toSet()) {
            val transaction = fragmentManager.beginTransaction()
            for (fragment in fragmentManager.fragments) {
                transaction.remove(fragment)
            }
            // Only the first nav item's fragment becomes currentFragment and is shown; every
            // other fragment is hidden.
            for ((index, fragment) in fragments.withIndex()) {
                transaction.add(fragmentsView.id, fragment, null)
                if (index == 0) {
                    fragmentsView.currentFragment = fragment
                    transaction.show(fragment)
                } else {
                    transaction.hide(fragment)
                }
            }
            transaction.commit()
        }
    }
}
