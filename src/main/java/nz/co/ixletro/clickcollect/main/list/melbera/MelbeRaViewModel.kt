/*
 * Drives a send-list sheet. On creation it moves to SEND_LIST if the repository's list state
 * already succeeded. A send click then builds an edit-list URL from unchecked items and either
 * starts sign-up, emits SendToOls or switches to TOO_BIG. Subtitle, button text and title
 * visibility all derive from viewState, and a click in TOO_BIG emits EmptyEvent.
 */
package nz.co.ixletro.clickcollect.main.list.melbera

import androidx.lifecycle.MutableLiveData
import app.data2.OperationResult as Resource
import app.data2.onSuccess
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.session.CustomerSession
import app.ui2.BaseViewModel
import app.state.Store2
import app.util.isWithinByteLimit
import androidx.lifecycle.map
import listactions.EditListUrlBuilder
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class MelbeRaViewModel(
    private val address: ListRepository,
    private val onFailureTitle: String,
    private val onFailureMessage: String,
    private val onFailureActionText: String,
    private val onFailureHighlightText: String,
    private val customerSession: CustomerSession,
    private val editListUrlBuilder: EditListUrlBuilder,
    store: Store2,
) : BaseViewModel(store) {

    /**
     * Stays unset unless the init check posts SEND_LIST. postValue delivers on the main thread
     * later, so value can still read null straight after.
     */
    val viewState = MutableLiveData<ViewState>()
    enum class ViewState {
        SEND_LIST, TOO_BIG
    }

    /**
     * Runs after viewState is set up but before mutableEvents, subtitleText and buttonText are, so it
     * must not use them.
     */
    init {
        // Reads uiState only once, so a list that loads after construction never moves the sheet
        // to SEND_LIST from here.
        address.uiState.value.onSuccess {
            viewState.postValue(ViewState.SEND_LIST)
        }
    }

    private val mutableEvents = MutableLiveData<MelbeRaEvent>()
    val events: MutableLiveData<MelbeRaEvent> = mutableEvents

    /** The sheet's "skip this sheet" box: ticking it saves the setting that the list reads. */
    val checkState = CheckState()

    inner class CheckState {
        var isChecked: Boolean
            get() = customerSession.shouldSkipSendToOlsSheet()
            set(value) = customerSession.setSkipSendToOlsSheet(value)
    }

    /**
     * Only TOO_BIG selects onFailureMessage; SEND_LIST shows onFailureTitle.
     */
    val subtitleText = viewState.map { state ->
        when (state) {
            ViewState.TOO_BIG -> onFailureMessage
            else -> onFailureTitle
        }
    }

    val buttonText = viewState.map { state ->
        when (state) {
            ViewState.TOO_BIG -> onFailureHighlightText
            else -> onFailureActionText
        }
    }

    val titleVisibility = viewState.map(ViewStateVisibility)

    fun onSendClicked() {
        // With no state yet (the list not loaded), the click does nothing.
        when (viewState.value) {
            ViewState.SEND_LIST -> {
                // Falls back to an empty list when uiState is not a Success, so the URL is then
                // built from no items.
                val items = (address.uiState.value as? Resource.Success)?.data ?: emptyList<ListItem>()
                // Only unticked items are sent; for example, 5 items with 2 ticked give a URL for
                // 3.
                val subsetList = items.filter { it.isChecked.not() }
                val url = editListUrlBuilder.buildSearchListUrl(ArrayList(subsetList))
                // Order matters: a logged-out user gets the sign-up action even when the URL is
                // too big, and size is checked only once the user is logged in.
                when {
                    customerSession.isLoggedIn().not() -> appStore.dispatch(
                        ClickCollectAction.SingleSignUp(
                            isStarting = true,
                            loginSuccessDestination = LoginSuccessDestination.EMBEDDED_WEB_SHOP
                        )
                    )
                    url.isWithinByteLimit() -> mutableEvents.postValue(MelbeRaEvent.SendToOls(url))
                    // After this, subtitleText, buttonText and titleVisibility switch to the error
                    // values, and the next click dismisses.
                    !url.isWithinByteLimit() -> viewState.postValue(ViewState.TOO_BIG)
                }
            }
            ViewState.TOO_BIG -> {
                mutableEvents.postValue(MelbeRaEvent.EmptyEvent)
            }
            null -> {}
        }
    }
}
