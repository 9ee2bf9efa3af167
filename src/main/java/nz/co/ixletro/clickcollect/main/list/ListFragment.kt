/*
 * Shows the shopping list screen and sends its user actions to ListViewModel. onCreateView
 * inflates the binding and builds the adapter. It must run before onViewCreated, whose observers
 * write to both. The view-state observer redraws different groups of views depending on which
 * state changed. The event observer turns one-off ListEffect values into bottom sheets, confirm
 * dialogs, share intents or activity launches. The two menu options read the current state, build
 * share text or an online-shop URL, and post an effect for the view model to act on.
 */
package nz.co.ixletro.clickcollect.main.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.additem.AddItemSheet
import app.mainscreen.callbacks.BaseTopBarFragment
import app.binding.ItemListBaseBinding
import bottomsheet.OfflineBottomSheet
import bottomsheets.ErrorBottomSheet
import bottomsheets.InformationalBottomSheet
import ui.deleteitems.DeleteItemsBottomSheet
import app.ui.dialog.BaseBottomSheetFragment
import app.editlist.EditListBottomSheet
import app.editlist.EmptyContentBottomSheet
import app.editlist.LastUpdatedInfoSheet
import app.ui.edititem.EditItemBottomSheet
import listactions.DeleteAllConfirmFunction
import listactions.DeleteTickedConfirmFunction
import listactions.ListOptionClickListener
import listactions.ListSortClickListener
import listactions.ShowDeleteDialogClickListener
import listactions.UntickConfirmFunction
import app.firebase.ClearListAction
import app.firebase.ResetListAction
import app.firebase.showConfirmDialog
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import observers.observeEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.pages.ShareListsAnalytics
import app.data2.OperationResult
import bottomsheet2.MelbeRaBottomSheet
import app.analytics.shoppinglist.MoreShoplistCloseEvent
import app.analytics.shoppinglist.SendListToOnlineEvent
import app.analytics.shoppinglist.ShareListEvent
import app.util.finishHost
import app.util.isWithinByteLimit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ListFragment :
    BaseTopBarFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Injected by Koin; it replaces the base class's viewModel, so code in BaseTopBarFragment that
     * uses viewModel also gets this ListViewModel.
     */
    override val viewModel: ListViewModel by viewModel()

    override val screen = Screen.LIST

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ItemListBaseBinding

    lateinit var adapter: ListItemAdapter

    /**
     * One lazily created sheet is reused for every ShowEditListBottomSheet and DismissEditList
     * effect, so the dismiss branch can reach the sheet it showed. Each of its three callbacks
     * only forwards to a view model action: save unticks all, delete removes ticked items, dismiss
     * deletes everything.
     */
    private val editListDialog: EditListBottomSheet by lazy {
        EditListBottomSheet().apply {
            onSaveClick = {
                viewModel.untickAllClicked()
            }
            onDeleteClick = {
                viewModel.deleteTickedClicked()
            }
            onDismissClick = {
                viewModel.deleteAllClicked()
            }
        }
    }

    /**
     * A single shared instance, so the isVisible guard in the ShowOfflineHelp branch stops a
     * second tap from showing it again.
     */
    private val offlineHelpDialog: OfflineBottomSheet by lazy {
        OfflineBottomSheet()
    }

    override fun onTabsUpdated() {
        viewModel.service.trackEvent(MoreShoplistCloseEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's menu callbacks are not invoked, and the share and
        // send-to-online items never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_list, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate<ItemListBaseBinding>(
            inflater,
            R.layout.fragment_list,
            container,
            false
        )
        // Lets the data-bound layout observe LiveData while this fragment is alive.
        mBinding.lifecycleOwner = this

        // Every row interaction is passed as a method reference straight to the view model; the
        // adapter keeps no list logic of its own.
        adapter = ListItemAdapter(
            onUncategorisedHelpClicked = viewModel::uncategorisedItemHelpClicked,
            onItemChecked = viewModel::itemChecked,
            onEditItemClicked = viewModel::editItemClicked,
            onRemoveItemClicked = viewModel::removeItemClicked,
            onOfflineClicked = viewModel::offlineClicked,
            onLocateClicked = viewModel::locateItemClicked,
            onLastSyncedListener = viewModel::showSyncedInfoDialog
        )

        mBinding.itemList.adapter = adapter
        // Both listeners take the fragment itself, so they can reach its view model and child
        // fragment manager.
        mBinding.addButton.setOnClickListener(ListOptionClickListener(this))
        mBinding.listSortButton.setOnClickListener(ListSortClickListener(this))
        return mBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The fragment is shown and hidden rather than recreated. Coming back into view therefore
        // has to re-select the LIST tab and re-dispatch the screen; onCreateView does not run
        // again.
        if (!hidden) {
            selectTab(AppTopBarFragmentTab.LIST)
            viewModel.dispatchScreen(Screen.LIST)
        }
    }

    /**
     * Returns true for the two handled items and leaves every other id to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.mn_share -> {
                viewModel.service.trackEvent(ShareListEvent())
                val rows = viewModel.getState().sortedItems
                // Headers alone, or no rows at all, count as an empty list, so a help sheet is
                // shown instead of an empty share.
                if (rows.none { it is ListRow.Item }) {
                    viewModel.post(ListEffect.ShowShareEmptyListHelp)
                } else {
                    // Plain-text list: category headings followed by ticked/unticked item lines
                    val listString = rows.mapNotNull { row ->
                        when (row) {
                            is ListRow.Header -> "\n" + row.header.name + "\n\t"
                            is ListRow.Item ->
                                (if (row.item.isChecked) "   [\u2713] " else "    [ ] ") + row.item.name + "\n\t"
                            else -> null
                        }
                    }.joinToString("")
                    val storeName = viewModel.localAppData.getSelectedStore()?.name
                    // Without a selected store the text starts straight with the list; with store
                    // "Store A" it starts "\n\nStore A\n".
                    val storeHeader = if (storeName != null) "\n\n" + storeName + '\n' else ""
                    val shareText = storeHeader + listString
                    val userName = viewModel.localAppData.getFirstName()
                    // The share intent itself is built in the LaunchShareSheet branch of the event
                    // observer, which adds the dated header and the footer.
                    viewModel.post(
                        ListEffect.LaunchShareSheet(
                            shareText,
                            userName,
                            viewModel.config.bannerProvider.featureRebrandingDomain
                        )
                    )
                    viewModel.service.trackScreen(ShareListsAnalytics())
                }
            }
            R.id.mn_send_ols -> {
                viewModel.service.trackEvent(SendListToOnlineEvent())
                // With no items nothing is sent, and only the help sheet is posted.
                if (viewModel.getState().currentCount == 0) {
                    viewModel.post(ListEffect.ShowSendToOlsHelp)
                } else {
                    val skipSheet = viewModel.localAppData.shouldSkipSendToOlsSheet()
                    // Reads the repository's latest items. If the state is not a Success, or its
                    // data is null, an empty list is used.
                    val items = ((viewModel.listRepository.uiState.value as? OperationResult.Success<*>)?.data
                        as List<ListItem>?) ?: emptyList()
                    // Only unticked items go into the URL; ticked ones are treated as already
                    // collected.
                    val url = viewModel.listShopUrlBuilder.buildSearchListUrl(ArrayList(items.filter { !it.isChecked }))
                    if (url.isWithinByteLimit()) {
                        // A URL under the byte limit either goes straight to the online list or
                        // first through the confirmation sheet, depending on the stored skip
                        // preference.
                        viewModel.post(
                            if (skipSheet) ListEffect.GoToOlsList(url)
                            else ListEffect.ShowSendToOlsBottomSheet(url)
                        )
                    } else if (!url.isWithinByteLimit()) {
                        // Reached only when the URL is over the byte limit; the user gets the
                        // error sheet and nothing is sent.
                        viewModel.post(ListEffect.ShowSendToOlsError)
                    }
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appActivity = activity
        if (appActivity is AppCompatActivity) {
            appActivity.supportActionBar?.setDisplayShowTitleEnabled(true)
            appActivity.setTitle(R.string.shopping_list)
        }

        // Each state kind redraws only its own views: list contents and counts, the checked
        // background, or the store banner. Other kinds are ignored.
        viewModel.viewStates.observe(viewLifecycleOwner) { data ->
            when((data as ListViewState).state) {
                ListViewState.State.LIST_STATE_CHANGED -> {
                    adapter.submitList(data.sortedItems)
                    // Called straight after submitList so that every row is rebound, not only the
                    // rows the diff finds changed.
                    adapter.notifyDataSetChanged()
                    // Shows ticked over total; for example, 2 ticked of 5 items gives "2/5".
                    mBinding.checkedCountTextView.text = "${data.numCheckedItems}/${data.currentCount}"
                    mBinding.countTextView.text =
                        if (data.currentCount == 0) getString(R.string.highlight_empty)
                    else resources.getQuantityText(R.plurals.item_count_no_value, data.currentCount)

                    mBinding.itemCountLayout.visibility = if (data.currentCount == 0) View.GONE
                    else View.VISIBLE
                    mBinding.emptyMessageTextView.visibility = data.emptyStateVisibility

                    // Dimmed to half opacity on an empty list. The button stays clickable, since
                    // its listener below is set whatever the count.
                    mBinding.editListButton.alpha = if (data.currentCount > 0) 1f
                    else 0.5f

                    // The listener is set again on every list change; each time it wraps the same
                    // fragment.
                    mBinding.editListButton.setOnClickListener(ShowDeleteDialogClickListener(this))

                    mBinding.checkedCountContainer.visibility = data.checkedCountVisibility
                    mBinding.checkedCountDivider.visibility = data.checkedCountVisibility
                }
                ListViewState.State.CHECKED_CHANGED -> {

                    // Any ticked item switches the whole list background to the checked drawable;
                    // none restores the rounded white one.
                    mBinding.itemList.background =
                        if (data.numCheckedItems > 0) ContextCompat.getDrawable(requireContext(), R.drawable.background_list_item_checked)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.back_rounded_white)
                }
                // Unlike LIST_STATE_CHANGED, this branch submits the rows without
                // notifyDataSetChanged, so only the changes found by the adapter's diff are
                // redrawn.
                ListViewState.State.STORE_CHANGED -> {
                    adapter.submitList(data.sortedItems)

                    // Icon, name and change button use the "NotVisibility" value, while the select
                    // button and its text use the other one. The view state sets the two values,
                    // so the existing-store views and the select-store views can be shown or
                    // hidden separately.
                    mBinding.storeIcon.visibility = data.selectedStoreSupportCopyNotVisibility
                    mBinding.storeNameText.text = data.selectedStoreText
                    mBinding.storeNameText.visibility = data.selectedStoreSupportCopyNotVisibility
                    mBinding.changeStoreButton.visibility = data.selectedStoreSupportCopyNotVisibility
                    mBinding.selectStoreButton.visibility = data.selectedStoreSupportCopyVisibility
                    mBinding.selectStoreText.visibility = data.selectedStoreSupportCopyVisibility
                }
                else -> Unit
            }
        }

        // Events are one-off effects, unlike viewStates, which hold the latest state for redraws.
        observeEvents(viewModel.events) { event ->

            when (event) {
                is ListEffect.ShowEdrShopComplete -> {
                    // The clear and reset actions get this fragment so they can act on the list
                    // from inside the sheet.
                    DeleteItemsBottomSheet(
                        event.edrCardUi,
                        BaseBottomSheetFragment.PeekState.Fixed,
                        ClearListAction(this),
                        ResetListAction(this)
                    ).show(childFragmentManager, "shop complete bottom sheet")
                }
                is ListEffect.LaunchShareSheet -> {
                    val userName = event.userName
                    // The logged-in subject is used only when the name is neither null nor empty;
                    // otherwise the guest subject is used.
                    val subject = if (!userName.isNullOrEmpty()) getString(R.string.list_share_subject_logged_in, userName)
                    else getString(R.string.list_share_subject_guest)

                    // Today's date in the device locale, as day, short month name and four-digit
                    // year, put into the content header.
                    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
                    val contentHeader = getString(R.string.list_share_content_header, dateFormat)
                    val contentFooter =
                        if (event.isRebrandDomainEnabled) getString(R.string.list_share_content_footer)
                        else getString(R.string.list_share_content_footer_cd)

                    // Final body: dated header, then the store line and item lines built in
                    // onOptionsItemSelected, then the footer.
                    val shareText = "$contentHeader${event.listString}$contentFooter"

                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    // Started directly without a chooser; the system resolves which app receives
                    // the ACTION_SEND text.
                    startActivity(intent)
                }
                is ListEffect.ExpandAppBar -> {
                    mBinding.appBar.setExpanded(true)
                }
                is ListEffect.ManualEntryAction -> {
                    val itemDialog = AddItemSheet()
                    if (!itemDialog.isVisible) {
                        itemDialog.show(childFragmentManager, "add item")
                    }
                }
                is ListEffect.ShowEditBottomSheet -> {
                    val itemDialog = EditItemBottomSheet()

                    val args = Bundle()
                    // The edit sheet gets the tapped item as a Parcelable under this key, set
                    // before show so it is present when the sheet is created.
                    args.putParcelable(
                        "EditItemBottomSheet.ITEM",
                        event.item
                    )
                    itemDialog.arguments = args

                    if (!itemDialog.isVisible) {
                        itemDialog.show(childFragmentManager, "edit item")
                    }
                }
                is ListEffect.GoToLocateItem -> {
                    val hostActivity = requireActivity()
                    val bundle = Bundle()
                    // Starts the generic host activity with the fragment name, the item name as
                    // the starting search term, and the locating flag.
                    bundle.putString("EXTRA_FRAGMENT", "product_locator_fragment")
                    bundle.putString("EXTRA_STARTING_SEARCH_TERM", event.item.name)
                    bundle.putBoolean("EXTRA_IS_LOCATING", true)
                    val intent = Intent(hostActivity, SimpleFragmentActivity::class.java)
                    intent.putExtras(bundle)
                    hostActivity.startActivity(intent)
                }
                is ListEffect.ShowSendToOlsBottomSheet -> {
                    val sendToOLSDialog = MelbeRaBottomSheet()
                    // Confirming in the sheet posts GoToOlsList with the URL built earlier, the
                    // same effect the skip preference posts directly.
                    sendToOLSDialog.onSuccess = {
                        viewModel.post(ListEffect.GoToOlsList(event.url))
                    }

                    if (!sendToOLSDialog.isVisible) {
                        sendToOLSDialog.show(childFragmentManager, "send to ols")
                    }
                }
                is ListEffect.ShowStoreSelector -> {
                    val hostActivity = requireActivity()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_FRAGMENT", "select_store_fragment")
                    // The event source tells the store selector that it was opened from the
                    // shopping list.
                    bundle.putString("EXTRA_EVENT_SOURCE", EventSource.ShoppingList.value)
                    val intent = Intent(hostActivity, SimpleFragmentActivity::class.java)
                    intent.putExtras(bundle)
                    hostActivity.startActivity(intent)
                }
                is ListEffect.ShowEditListBottomSheet -> {
                    // The sheet is told whether ticked items exist before it is shown.
                    editListDialog.flag = event.hasTickedItems

                    if (!editListDialog.isVisible) {
                        editListDialog.show(childFragmentManager, "edit list")
                    }
                }
                is ListEffect.DismissEditList -> {
                    // Sent once a confirmed edit-list choice has run.
                    if (editListDialog.isAdded) {
                        // Only a sheet that is currently added to a fragment manager is dismissed;
                        // otherwise the effect does nothing.
                        editListDialog.dismiss()
                    }
                }
                is ListEffect.ShowSendToOlsError -> {
                    val errorText = getString(R.string.send_ols_title_error)
                    // Shown only for the over-limit case from the send-to-online menu item.
                    val listLargerThanSpaceError = ErrorBottomSheet(errorText)
                    listLargerThanSpaceError.show(childFragmentManager, "Sheet Error List")
                }
                is ListEffect.ShowUncategorisedHelp -> {
                    val uncategorisedHelpBottomSheet = EmptyContentBottomSheet(
                        R.layout.fragment_uncat_help,
                        BaseBottomSheetFragment.PeekState.Fixed
                    )
                    uncategorisedHelpBottomSheet.show(childFragmentManager, "uncat help bottom sheet")
                }
                is ListEffect.ShowSyncedAtBottomSheet -> {
                    val syncAtHelpBottomSheet = LastUpdatedInfoSheet()
                    // The sheet gets the user email as its sync text and the list sync time in
                    // milliseconds.
                    syncAtHelpBottomSheet.syncAtText = event.userEmail
                    syncAtHelpBottomSheet.lastUpdatedMillis = event.listSyncTime
                    syncAtHelpBottomSheet.show(childFragmentManager, "SyncAtHelpBottomSheet")
                }
                is ListEffect.EditListUntick -> {
                    // Each edit-list choice asks for confirmation first. The message and button
                    // label differ, and the confirm function wrapping the view model runs the
                    // chosen change.
                    showConfirmDialog(R.string.confirm_dialog_message_untick, R.string.confirm_dialog_yes, UntickConfirmFunction(viewModel))
                }
                is ListEffect.EditListDeleteTicked -> {
                    showConfirmDialog(R.string.confirm_dialog_message_clear_ticked, R.string.confirm_dialog_delete, DeleteTickedConfirmFunction(viewModel))
                }
                is ListEffect.EditListDeleteAll -> {
                    showConfirmDialog(R.string.confirm_dialog_message_clear, R.string.confirm_dialog_delete, DeleteAllConfirmFunction(viewModel))
                }
                is ListEffect.ShowOfflineHelp -> {
                    if (!offlineHelpDialog.isVisible) {
                        offlineHelpDialog.show(childFragmentManager, "offline help")
                    }
                }
                is ListEffect.GoToOlsList -> {
                    val intent = Intent()
                    intent.putExtra("go_to_url", event.url)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    // The URL goes back as RESULT_OK data under "go_to_url" before the host is
                    // finished. A caller started through ListLauncher receives it in its activity
                    // result.
                    this@ListFragment.finishHost()
                }
                ListEffect.ShowFeedbackThanks -> {
                    // A short toast from the view model thanks the user after feedback.
                    Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                }
                ListEffect.ShowSendToOlsHelp -> {
                    // A new informational sheet is built each time with the send-to-online title,
                    // body and large icon.
                    InformationalBottomSheet(
                        title = requireContext().getString(R.string.send_ols_title),
                        body = requireContext().getString(R.string.send_to_ols_help_body),
                        iconResId = R.drawable.ic_send_ols_large
                    ).show(
                        childFragmentManager,
                        "send to ols help"
                    )
                }
                ListEffect.ShowShareEmptyListHelp -> {
                    // Same sheet type as above, with the share title and the empty-list body.
                    InformationalBottomSheet(
                        title = requireContext().getString(R.string.share),
                        body = requireContext().getString(R.string.share_empty_list_body),
                        iconResId = R.drawable.ic_share
                    ).show(
                        childFragmentManager,
                        "share empty list"
                    )
                }
                else -> Unit
            }
        }
    }

    object ListLauncher {
        @JvmStatic
        fun launch(activity: FragmentActivity) {
            // The list host returns the OLS url ("go_to_url") as the activity result
            activity.startActivityForResult(
                Intent(
                    activity,
                    SimpleFragmentActivity::class.java
                ).apply {
                    // The host activity gets the fragment name "list_fragment" as EXTRA_FRAGMENT,
                    // the same extra the locate and store-selector launches use.
                    putExtras(
                        Bundle().apply {
                            putString(
                                "EXTRA_FRAGMENT",
                                "list_fragment"
                            )
                        }
                    )
                },
                99022
            )
        }
    }
}
