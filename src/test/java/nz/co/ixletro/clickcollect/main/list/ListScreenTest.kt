package nz.co.ixletro.clickcollect.main.list

import app.state.stopApp
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.editlist.EditListBottomSheet
import app.popularitems.ListRepository
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.startMain
import app.state.texts
import app.util.ExecutorHolder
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
import org.robolectric.shadows.ShadowDialog

/** Jobs 27 and 30, the shopping list from the More tab: its items, tick, delete, edit and clearing the ticked; share on an empty list. */
@RunWith(RobolectricTestRunner::class)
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

    private fun names(screen: View) = texts(screen).map { it.trim() }

    private fun row(fragment: ListFragment, name: String): View {
        val list: RecyclerView = fragment.mBinding.itemList
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { item -> (0 until (item as android.view.ViewGroup).childCount).map(item::getChildAt)
                .filterIsInstance<StrikethroughCheckBox>().any { it.text.toString().trim() == name } }
    }

    private fun inputOf(view: View): ListItemInputView = view as? ListItemInputView
        ?: (view as android.view.ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { runCatching { inputOf(group.getChildAt(it)) }.getOrNull() } }

    @Test
    fun theListShowsItsItemsAndTicksDeletesEditsAndClearsTheTicked() {
        val main = startMain()
        val repository = GlobalContext.get().get<ListRepository>()
        listOf("Milk", "Apples", "Bread").forEach { repository.addNewItem(it, null) }
        val list = openFromMore(main, "Shopping list")
        val fragment = list.supportFragmentManager().fragments.filterIsInstance<ListFragment>().single()
        val screen = list.window.decorView
        idleMainLooperUntil { names(screen).containsAll(listOf("Milk", "Apples", "Bread")) }
        assertTrue(names(screen).toString(), names(screen).containsAll(listOf("Milk", "Apples", "Bread", "0/3")))

        row(fragment, "Milk").performClick()
        idleMainLooperUntil { "1/3" in names(screen) }
        assertTrue(names(screen).toString(), "1/3" in names(screen))

        val bread = fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Bread")) as ItemViewHolder
        bread.popupMenu.menu.performIdentifierAction(R.id.mn_remove_item, 0)
        idleMainLooperUntil { "Bread" !in names(screen) && "1/2" in names(screen) }
        assertFalse(names(screen).toString(), "Bread" in names(screen))

        val apples = fragment.mBinding.itemList.findContainingViewHolder(row(fragment, "Apples")) as ItemViewHolder
        apples.popupMenu.menu.performIdentifierAction(R.id.mn_edit_item, 0)
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("edit item")?.view != null }
        val input = inputOf(fragment.childFragmentManager.findFragmentByTag("edit item")!!.requireView())
        input.binding.itemListInput.setText("Green apples")
        input.binding.itemListInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleMainLooperUntil { "Green apples" in names(screen) }
        assertTrue(names(screen).toString(), "Green apples" in names(screen) && "Apples" !in names(screen))

        fragment.mBinding.editListButton.performClick()
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("edit list")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("edit list") as EditListBottomSheet
        sheet.requireView().findViewById<View>(R.id.delete_list)!!.performClick()
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { "Milk" !in names(screen) }
        assertTrue(names(screen).toString(), "Green apples" in names(screen) && "Milk" !in names(screen))
        val dao = GlobalContext.get().get<ListRepository>().listDao
        assertEquals(listOf("Green apples"), ExecutorHolder.executor.submit<List<String>> { dao.getAll().map { it.name } }.get())
    }

    @Test
    fun shareOnAnEmptyListExplainsInsteadOfSharing() {
        val main = startMain()
        val list = openFromMore(main, "Shopping list")
        val fragment = list.supportFragmentManager().fragments.filterIsInstance<ListFragment>().single()
        idleMainLooperUntil { fragment.viewModel.getState().sortedItems.isNotEmpty() }

        assertTrue(shadowOf(list).clickMenuItem(R.id.mn_share))
        idleMainLooperUntil { fragment.childFragmentManager.findFragmentByTag("share empty list") != null }

        assertTrue(fragment.childFragmentManager.findFragmentByTag("share empty list") != null)
        assertEquals(null, shadowOf(list).peekNextStartedActivity())
    }
}

private fun android.app.Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
