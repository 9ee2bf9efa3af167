package app.state

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bottomnav.NavItem
import app.edr.action.ClickCollectAction
import app.session.CustomerSession
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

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

/** Turns [activity] as a device's rotation does, and returns the screen that the system builds in its place. */
fun turn(activity: Activity): Activity {
    activity.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    return ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller").get()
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

/**
 * Taps [view] at ([x], [y]) within it, its middle unless given, as a finger does, through its window, so whatever lies
 * on top takes the tap; then runs what the tap posted (a view's click).
 */
fun tap(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + x, at[1] + y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** What [view] shows, drawn as a device draws it (Robolectric draws only under `@GraphicsMode(NATIVE)`). */
fun drawn(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

/** The colour [view] shows at its centre. */
fun centreColour(view: View): Int = drawn(view).let { it.getPixel(it.width / 2, it.height / 2) }

/**
 * Once [close] shows, fails unless it shows the app's close icon (a dark cross, whose strokes meet at its centre)
 * and a tap on it closes [sheet].
 */
fun assertClosesWithItsIcon(sheet: Fragment, close: View) {
    idleMainLooperUntil { close.isShown && close.width > 0 }
    check(Color.luminance(centreColour(close)) < 0.2f) { "the close button shows no cross" }
    tap(close)
    idleMainLooperUntil { !sheet.isAdded }
    check(!sheet.isAdded) { "the close button left its sheet open" }
}
