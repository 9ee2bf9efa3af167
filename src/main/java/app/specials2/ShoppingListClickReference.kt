/*
 * Callback that toggles whether a boost is on the shopping list. A boost already on the list gets
 * a remove action by id; otherwise it gets an add action carrying its id and short description.
 * The action is dispatched to the app store.
 */
package app.specials2

import app.edr.action.ClickCollectAction
import edr.EdrBoostSingleUi

class ShoppingListClickReference(
    private val viewModel: BoostRewardsViewModel
) : (EdrBoostSingleUi) -> Unit {
    
    override fun invoke(edrBoostSingleUi: EdrBoostSingleUi) {
        
        val shoppingListAction =
            if (edrBoostSingleUi.isAddedToShoppingList) {
                ClickCollectAction.EdrRemoveBoostFromShoppingList(
                    id = edrBoostSingleUi.id
                )
            } else {
                ClickCollectAction.EdrAddBoostToShoppingList(
                    id = edrBoostSingleUi.id,
                    description = edrBoostSingleUi.shortDescriptionText
                )
            }
        
        
        viewModel.appStore.dispatch(action = shoppingListAction)
    }
}
