/*
 * The closed set of events the list screen passes around as Event values, covering list-state
 * updates, edit actions, navigation, bottom sheets and help prompts. Object cases carry no data,
 * while data-class cases carry what the handler needs, such as items, a URL or sync details.
 * Because the class is sealed, any exhaustive when over it must gain a branch whenever a case is
 * added.
 */
package nz.co.ixletro.clickcollect.main.list

import edr.EdrCardUi
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import events.Event

sealed class ListEffect: Event {
    data class ListStateChanged(val items: List<ListItem>): ListEffect()
    object EditListUntick : ListEffect()
    object EditListDeleteAll : ListEffect()
    object EditListDeleteTicked : ListEffect()

    object ManualEntryAction : ListEffect()

    object SortAction : ListEffect()

    data class ShowEditListBottomSheet(val hasTickedItems: Boolean) : ListEffect()

    data class GoToOlsList(val url: String): ListEffect()
    data class GoToLocateItem(val item: ListItem): ListEffect()
    /**
     * edrCardUi may be null, so handlers must accept a missing card.
     */
    data class ShowEdrShopComplete(val edrCardUi: EdrCardUi?) : ListEffect()
    object ShowStoreSelector : ListEffect()

    object ClearSelection: ListEffect()

    /**
     * userName may be null, so sharing must still work without a name.
     */
    data class LaunchShareSheet(val listString: String, val userName: String?, val isRebrandDomainEnabled: Boolean) : ListEffect()
    object RefreshList : ListEffect()

    data class ShowEditBottomSheet(val item: ListItem) : ListEffect()
    object CloseEditBottomSheet : ListEffect()
    object ClearTicked : ListEffect()

    object ShowEdrEntry : ListEffect()

    object NavigateBack : ListEffect()

    object DismissEditList : ListEffect()

    data class ShowSendToOlsBottomSheet(val url: String) : ListEffect()

    object ShowSyncInfo : ListEffect()

    object ExpandAppBar : ListEffect()
    object ShowUncategorisedHelp : ListEffect()
    object ShowOfflineHelp : ListEffect()
    object ShowFeedbackThanks : ListEffect()
    object ShowSendToOlsHelp : ListEffect()
    object ShowSendToOlsError : ListEffect()
    object ShowShareEmptyListHelp : ListEffect()
    data class ShowSyncedAtBottomSheet(val userEmail: String, val listSyncTime: Long) : ListEffect()
}
