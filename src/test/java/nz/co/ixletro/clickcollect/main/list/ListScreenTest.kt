/*
 * Drives the shopping list screen, opened from the More tab, against a local BackendServer, using
 * the app.state helpers to start the app, tap, turn the screen and wait on the main looper. The
 * first test adds items through ListRepository, then walks through ticking, removing, editing,
 * deleting the ticked and the completion sheet. Along the way it checks layout with
 * assertShownApart and text contrast against drawn bitmaps. The second test checks that sharing an
 * empty list shows a sheet that survives a turn, and the third checks the send-to-shop sheet and
 * the error sheet for a list too long. GraphicsMode NATIVE makes views draw real pixels for the
 * colour checks.
 */
package nz.co.ixletro.clickcollect.main.list

import app.state.stopApp
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import app.binding.BottomSheetBaseBinding
import app.binding.ItemActionBinding
import app.binding.MelbeRaBinding
import app.editlist.EditListBottomSheet
import app.popularitems.ListRepository
import app.state.assertClosesWithItsIcon
import app.state.assertShownApart
import app.state.drawn
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.startMain
import app.state.storedListNames
import app.state.tap
import app.state.texts
import app.state.turn
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.views.ListItemInputView
import nz.co.ixletro.clickcollect.common.views.StrikethroughCheckBox
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The shopping list from the More tab: its items, tick, delete, edit and clearing the ticked, its
 * sort button, and the sheet on ticking the last item; share on an empty list; the sheet that sends the list to the online shop, and its error for a list too long.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class ListScreenTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * Every text shown under screen, trimmed so comparisons ignore surrounding whitespace.
     */
    private fun names(screen: View) = texts(screen).map { it.trim() }

    /**
     * Finds the attached row that has a direct StrikethroughCheckBox child with the given trimmed
     * text. The first call throws if no row matches, so the item must be laid out on screen, since
     * RecyclerView only has children for shown rows.
     */
    private fun row(fragment: ListFragment, name: String): View {
        val list: RecyclerView = fragment.mBinding.itemList
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { item -> (0 until (item as android.view.ViewGroup).childCount).map(item::getChildAt)
                .filterIsInstance<StrikethroughCheckBox>().any { it.text.toString().trim() == name } }
    }

    /** The view holders of the rows the list shows now. */
    private fun holders(fragment: ListFragment) =
        fragment.mBinding.itemList.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }

    /** The text view showing [text] in any window, as a popup menu's row. */
    private fun shownText(text: String): View? {
        // A depth-first search that returns the first shown TextView whose text is exactly the one
        // asked for.
        fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // Popup menus draw in a window of their own, so every root view registered with
        // WindowManagerGlobal is searched, not just the activity's.
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.firstNotNullOfOrNull(::find)
    }

    private fun assertReadsOn(text: TextView, background: Int) {
        // The text colour is blended over the background first, so translucent text is measured as
        // it appears. For example, black on white gives 21:1, and anything under 4.5 fails with
        // the ratio and colour in the message.
        val contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(text.currentTextColor, background), background)
        assertTrue("\"${text.text}\" reads at $contrast:1 on #${Integer.toHexString(background)}", contrast >= 4.5)
    }

    /** The colour that [window], the drawn screen, shows just inside [view]'s start, before its words. */
    private fun behind(window: Bitmap, view: View): Int =
        IntArray(2).also(view::getLocationInWindow).let { window.getPixel(it[0] + 1, it[1] + view.height / 2) }

    /**
     * Walks down the view tree to the first ListItemInputView. A leaf that is neither one nor a
     * ViewGroup throws on the cast, runCatching turns that into null, and the search moves on. At
     * the top level, firstNotNullOf throws if nothing is found.
     */
    private fun inputOf(view: View): ListItemInputView = view as? ListItemInputView
        ?: (view as android.view.ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { runCatching { inputOf(group.getChildAt(it)) }.getOrNull() } }

    @Test
    fun theListShowsItsItemsAndTicksDeletesEditsAndClearsTheTicked() {
        // Starts the app on its main screen for this test.
        val main = startMain()
        val repository = GlobalContext.get().get<ListRepository>()
        // The items are added before the screen opens, and the wait below allows for the list
        // loading them asynchronously.
        listOf("Milk", "Apples", "Bread").forEach { repository.addNewItem(it, null) }
        val list = openFromMore(main, "Shopping list")
        val fragment = list.supportFragmentManager().fragments.filterIsInstance<ListFragment>().single()
        val screen = list.window.decorView
        // The list fills asynchronously, so the looper runs until all three names show. The assert
        // after it fails with the shown names if they never appear.
        idleMainLooperUntil { names(screen).containsAll(listOf("Milk", "Apples", "Bread")) }
        assertTrue(names(screen).toString(), names(screen).containsAll(listOf("Milk", "Apples", "Bread")))
        // The screen's parts each in a place of its own: the store row, the count and Edit, a row, the add button.
        with(fragment.mBinding) { assertShownApart(selectStoreText, countTextView, editListButton, listSortButton, row(fragment, "Apples"), addButton) }
        // The app bar's words read on it (WCAG's 4.5:1), and a tap on its sort button asks the list to sort.
        val bar = drawn(fragment.mBinding.appBar).getPixel(1, 1)
        // The pixel at (1, 1) of the drawn app bar stands for its background colour.
        with(fragment.mBinding) { listOf(selectStoreText, countTextView, editListButton) }.forEach { assertReadsOn(it, bar) }
        val effects = mutableListOf<ListEffect>()
        // Collects every effect the view model emits while the fragment's view lifecycle is
        // active.
        fragment.viewModel.events.observe(fragment.viewLifecycleOwner) { effects += it }
        tap(fragment.mBinding.listSortButton)
        idleMainLooperUntil { ListEffect.SortAction in effects }
        assertTrue(effects.toString(), ListEffect.SortAction in effects)
        // Its offline help (no row asks for it: the adapter keeps no offline callback) closes with its close icon.
        fragment.viewModel.offlineClicked()
        // Waits until the offline sheet is laid out, not just added, before its close icon is
        // used.
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("offline help")?.view?.isLaidOut == true }
        val offline = fragment.childFragmentManager.findFragmentByTag("offline help")!!
        assertClosesWithItsIcon(offline, DataBindingUtil.getBinding<BottomSheetBaseBinding>(offline.requireView())!!.fabButton)

        // Rows are found by their text, and the containing holder then gives access to the row's
        // binding.
        val milk = fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Milk")) as ItemViewHolder
        assertShownApart(milk.binding.checkBox, milk.binding.leftIcon)
        // Takes the first aisle header whose icon is shown, skipping headers that show none.
        val aisle = holders(fragment).filterIsInstance<ListHeaderViewHolder>().first { it.binding.icon.isShown }.binding
        assertShownApart(aisle.label, aisle.icon)
        // single() expects exactly one tutorial row among the shown holders.
        val tutorial = holders(fragment).filterIsInstance<GoToOlsListViewHolder>().single().itemView
        assertShownApart(tutorial.findViewById(R.id.iv_pointer_up2)!!, tutorial.findViewById<View>(R.id.tutorialTextView)!!)
        tap(milk.binding.checkBox.checkBox)
        // Ticking Milk makes the count read 1/3: one ticked item out of three.
        idleMainLooperUntil { "1/3" in names(screen) }
        assertTrue(names(screen).toString(), "1/3" in names(screen))
        // Once an item is ticked, the ticked count shows between the total and Edit, and none of
        // the three may overlap.
        with(fragment.mBinding) { assertShownApart(countTextView, checkedCountTextView, editListButton) }
        // The ticked item's words and the "Ticked items" header read on the ticked rows, which draw apart from an unticked one.
        val header = holders(fragment).filterIsInstance<ListHeaderViewHolder>().single { it.binding.label.text.toString() == "Ticked items" }.binding.label
        // Milk is now ticked and Apples is not, and the pair is destructured in that order.
        val (ticked, unticked) = listOf("Milk", "Apples").map { (fragment.mBinding.itemList.findContainingViewHolder(row(fragment, it)) as ItemViewHolder).binding.checkBox.textView }
        // A single drawing of the whole window is used for all the background lookups below.
        val window = drawn(screen)
        listOf(ticked, header).forEach { assertReadsOn(it, behind(window, it)) }
        // Both the colour behind the words and the text colour must differ between a ticked and an
        // unticked row.
        assertTrue(behind(window, ticked) != behind(window, unticked) && ticked.currentTextColor != unticked.currentTextColor)

        val bread = fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Bread")) as ItemViewHolder
        // The row's left icon opens a popup menu in its own window, so its Remove entry is found
        // across all windows.
        tap(bread.binding.leftIcon)
        idleMainLooperUntil { shownText("Remove") != null }
        tap(shownText("Remove")!!)
        // After Bread is removed, the count reads 1/2: Milk is still ticked, out of Milk and
        // Apples.
        idleMainLooperUntil { "Bread" !in names(screen) && "1/2" in names(screen) }
        assertFalse(names(screen).toString(), "Bread" in names(screen))

        val apples = fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Apples")) as ItemViewHolder
        // Fires the popup's edit entry directly, without showing the menu.
        apples.popupMenu.menu.performIdentifierAction(R.id.mn_edit_item, 0)
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("edit item")?.view != null }
        // inputOf digs the input view out of the edit sheet's view tree.
        val input = inputOf(fragment.childFragmentManager.findFragmentByTag("edit item")!!.requireView())
        assertShownApart(input.binding.itemListInput, input.binding.focusButton, input.binding.submitButton)
        assertEquals(listOf("Add a note", "Update"), listOf(input.binding.focusButton, input.binding.submitButton).map { it.text.toString() })
        input.binding.itemListInput.setText("Green apples")
        // Submits with the keyboard's Done action rather than the Update button.
        input.binding.itemListInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleMainLooperUntil { "Green apples" in names(screen) }
        // The edit must replace the name: Apples has to be gone, not kept next to Green apples.
        assertTrue(names(screen).toString(), "Green apples" in names(screen) && "Apples" !in names(screen))

        fragment.mBinding.editListButton.performClick()
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("edit list")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("edit list") as EditListBottomSheet
        val edit = DataBindingUtil.getBinding<ItemActionBinding>(sheet.requireView())!!
        assertShownApart(edit.actionButton, edit.priceView, edit.subtitleView, edit.titleView)
        // The three options sit in the binding's price, subtitle and title views, in that order.
        assertEquals(listOf("Delete all items", "Untick all items", "Delete ticked items"),
            listOf(edit.priceView, edit.subtitleView, edit.titleView).map { it.text.toString() })
        // The title view is Delete ticked items, which asks for confirmation first, and the
        // dialog's positive button confirms it.
        tap(edit.titleView)
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { "Milk" !in names(screen) }
        assertTrue(names(screen).toString(), "Green apples" in names(screen) && "Milk" !in names(screen))
        // Only the ticked Milk is deleted, and storedListNames must match the screen with just
        // Green apples.
        assertEquals(listOf("Green apples"), storedListNames())

        // Ticking the last unticked item opens the sheet that asks what to do with the list.
        tap((fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Green apples")) as ItemViewHolder).binding.checkBox)
        // With Bread removed and Milk deleted, Green apples is the last unticked item, so ticking
        // it opens the completion sheet.
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("shop complete bottom sheet")?.view != null }
        val complete = fragment.childFragmentManager.findFragmentByTag("shop complete bottom sheet")!!.requireView()
        // findViewById!! throws if any listed view is missing, and assertShownApart then requires
        // that none overlaps another.
        val ids = listOf(R.id.close_btn, R.id.checkImageView, R.id.shopCompleteTitleTextView, R.id.swipeEdrReminderTextView,
            R.id.textView, R.id.untickedItemsTextView, R.id.divider, R.id.deleteItemsTextView)
        assertShownApart(*ids.map { complete.findViewById<View>(it)!! }.toTypedArray())
        assertTrue(texts(complete).toString(), texts(complete).containsAll(listOf("Untick all items", "Delete all items")))
    }

    @Test
    fun shareOnAnEmptyListExplainsInsteadOfSharing() {
        val main = startMain()
        val list = openFromMore(main, "Shopping list")
        val fragment = list.supportFragmentManager().fragments.filterIsInstance<ListFragment>().single()
        // Waits for the view model's sorted state before the menu is used.
        idleMainLooperUntil { fragment.viewModel.getState().sortedItems.isNotEmpty() }

        // clickMenuItem reports whether the activity handled the share item.
        assertTrue(shadowOf(list).clickMenuItem(R.id.mn_share))
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("share empty list") != null }

        assertTrue(fragment.childFragmentManager.findFragmentByTag("share empty list") != null)
        // Nothing was started, so no share intent went out.
        assertEquals(null, shadowOf(list).peekNextStartedActivity())

        // The turned screen shows the sheet again, with its words.
        val turned = turn(list).supportFragmentManager().fragments.filterIsInstance<ListFragment>()
        // turn gives the recreated activity, and the sheet is looked for in any of its restored
        // list fragments.
        idleMainLooperUntil { turned.any { it.childFragmentManager.findFragmentByTag("share empty list")?.view != null } }
        val sheet = turned.firstNotNullOf { it.childFragmentManager.findFragmentByTag("share empty list") }.requireView()
        assertEquals("Add some items to your list, then share it with anyone.", sheet.findViewById<TextView>(R.id.bodyTextView)!!.text.toString())
    }

    @Test
    fun sendToTheShopShowsItsSheetWithItsWords() {
        val main = startMain()
        GlobalContext.get().get<ListRepository>().run { listOf("Milk", "Bread").forEach { addNewItem(it, null) } }
        val list = openFromMore(main, "Shopping list")
        val fragment = list.supportFragmentManager().fragments.filterIsInstance<ListFragment>().single()
        // A currentCount of 2 shows that both added items have loaded.
        idleMainLooperUntil { fragment.viewModel.getState().currentCount == 2 }

        assertTrue(shadowOf(list).clickMenuItem(R.id.mn_send_ols))
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("send to ols")?.view != null }
        val view = fragment.childFragmentManager.findFragmentByTag("send to ols")!!.requireView()
        val sheet = DataBindingUtil.getBinding<MelbeRaBinding>(view)!!
        // The button's text arrives after the sheet shows, so the wait ensures it is set before
        // texts are compared.
        idleMainLooperUntil { sheet.buttonView.text.isNotEmpty() }
        val images = listOf(R.id.iv_send_shopping_list_ols_large, R.id.iv_send_arrow_ols_large, R.id.iv_send_shopping_cart_ols_large)
        assertShownApart(sheet.fab, sheet.subtitleView, *images.map { view.findViewById<View>(it)!! }.toTypedArray(),
            view.findViewById<View>(R.id.tv_subtitle)!!, sheet.checkBox, sheet.buttonView)
        assertEquals(listOf("Shop your list online", "Don't show this again", "Send list"),
            listOf(sheet.subtitleView, sheet.checkBox, sheet.buttonView).map { it.text.toString() })

        // A list too long for the shop's address gets the error sheet instead, which the turned screen shows again.
        fragment.childFragmentManager.findFragmentByTag("send to ols").let { it as androidx.fragment.app.DialogFragment }.dismiss()
        // Thirty more items, each padded with x to 80 characters, for example "Long item name
        // number 1 " followed by x's, make the list too long for the shop's address. With Milk and
        // Bread, the count is 32.
        GlobalContext.get().get<ListRepository>().run { (1..30).forEach { addNewItem("Long item name number $it ".padEnd(80, 'x'), null) } }
        idleMainLooperUntil { fragment.viewModel.getState().currentCount == 32 }
        assertTrue(shadowOf(list).clickMenuItem(R.id.mn_send_ols))
        // The error sheet must already show before the turn, so the recreated screen restores it
        // without a new click.
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("Sheet Error List")?.view != null }
        val turned = turn(list).supportFragmentManager().fragments.filterIsInstance<ListFragment>()
        idleMainLooperUntil { turned.any { it.childFragmentManager.findFragmentByTag("Sheet Error List")?.view != null } }
        val error = turned.firstNotNullOf { it.childFragmentManager.findFragmentByTag("Sheet Error List") }.requireView()
        assertEquals("Your list is too long to send to the online shop. Remove some items and try again.",
            error.findViewById<TextView>(R.id.errorTv)!!.text.toString())
    }
}

/**
 * Reaches the support fragment manager through a cast, which throws if the activity is not a
 * FragmentActivity.
 */
private fun android.app.Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
