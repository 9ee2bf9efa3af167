package app.state

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.bottomnav.NavItem
import app.edr.action.ClickCollectAction
import app.session.CustomerSession
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen as the launcher leaves it, its first tab shown. */
fun startMain(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleMainLooperUntil { main.binding.fragmentHost.currentFragment?.isResumed == true }
    return main
}

/** Chooses [store] as the store list does: saved for the customer, then dispatched to the app's store. */
fun chooseStore(store: Store) {
    GlobalContext.get().get<CustomerSession>().setStore(store)
    GlobalContext.get().get<AppStore>().dispatch(ClickCollectAction.OnSelectStore(store))
}

/** Taps the More tab's row [row] and opens the screen it starts. */
fun openFromMore(main: MainActivity, row: String): Activity {
    main.selectNavItem(NavItem.MoreItem.MORE)
    idleMainLooperUntil { texts(main.window.decorView).contains(row) }
    clickText(main.window.decorView, row)
    return startNext(main)
}

/** Opens the screen that [from] started last, as the system would. */
fun startNext(from: Activity): Activity {
    idleMainLooperUntil { shadowOf(from).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * Fails unless each of [views] is shown with a size on the screen, each text view among them with words, and no
 * two of them lie over each other, as a user of a device would need to read and tap them.
 */
fun assertShownApart(vararg views: View) {
    fun name(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() ?: view.tag ?: view.javaClass.simpleName
    val rects = views.map { view ->
        val rect = Rect()
        check(view.isShown && view.getGlobalVisibleRect(rect) && !rect.isEmpty) { "${name(view)} is not shown" }
        check(view !is TextView || view.text.isNotBlank()) { "${name(view)} has no words" }
        rect
    }
    for (i in views.indices) for (j in i + 1 until views.size) check(!Rect.intersects(rects[i], rects[j])) {
        "${name(views[i])} ${rects[i]} lies over ${name(views[j])} ${rects[j]}"
    }
}
