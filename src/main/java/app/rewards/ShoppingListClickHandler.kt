/*
 * Toggles a boost's shopping-list membership: a boost already on the list is removed, and any
 * other boost is added with its short description. It then tracks a matching Add or Remove
 * analytics event, tagged with whether the tap came from a bottom sheet or a card.
 */
package app.rewards

import app.analytics.events2.BoostListEvent
import edr.EdrBoostSingleUi
import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

internal class ShoppingListClickHandler(
    private val viewModel: RewardsViewModel
) : (EdrBoostSingleUi) -> Unit {
    override fun invoke(edrBoostSingleUi: EdrBoostSingleUi) {
        // Both this action and the event below branch on the tapped item's own
        // isAddedToShoppingList, so they always agree.
        viewModel.appStore.dispatch(
            if (edrBoostSingleUi.isAddedToShoppingList) {
                ClickCollectAction.EdrRemoveBoostFromShoppingList(edrBoostSingleUi.id)
            } else {
                ClickCollectAction.EdrAddBoostToShoppingList(
                    id = edrBoostSingleUi.id,
                    description = edrBoostSingleUi.shortDescriptionText
                )
            }
        )

        // A non-null activeEdrBoostSingleUi attributes the tap to BottomSheet and null attributes
        // it to Card; dismissBottomSheet clears this field.
        val component = when {
            viewModel.state.value.activeEdrBoostSingleUi != null -> BoostComponentType.BottomSheet
            else -> BoostComponentType.Card
        }

        val description = edrBoostSingleUi.shortDescriptionText
        val removeEvent = BoostListEvent.Remove(
            eventSource = EventSource.Rewards,
            componentType = AnalyticsEvent.ComponentType.Button,
            productName = description,
            productId = edrBoostSingleUi.id,
            boostComponentType = component
        )
        // Add and Remove take identical fields. The Remove event is built every time but used only
        // when the item was already on the list.
        val actualEvent: BoostListEvent =
            if (edrBoostSingleUi.isAddedToShoppingList) removeEvent else BoostListEvent.Add(
                eventSource = EventSource.Rewards,
                componentType = AnalyticsEvent.ComponentType.Button,
                productName = description,
                productId = edrBoostSingleUi.id,
                boostComponentType = component
            )
        viewModel.service.trackEvent(actualEvent)
    }
}
