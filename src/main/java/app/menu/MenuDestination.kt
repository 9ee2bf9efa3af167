/*
 * Closed set of targets a menu click can report; nested sealed classes group related targets.
 */
package app.menu

/**
 * This sealed class is responsible for holds the destination information.
 */
sealed class MenuDestination {

    /**
     * One when branch on this class covers product locator, shopping list, order, receipts and
     * sign-out.
     */
    sealed class ShopDestination : MenuDestination(){
     object ProductLocatorDestination : ShopDestination()
     object ShoppingListDestination : ShopDestination()
     object ManageOrderDestination : ShopDestination()
     object InStoreReceiptsDestination : ShopDestination()
     object SignOutDestination : ShopDestination()
    }

    object AboutDestination : MenuDestination()

    object DeveloperDestination : MenuDestination()

    object HelpDestination : MenuDestination()

    sealed class SeparatorDestination : MenuDestination() {
        /**
         * Sent when the sign-in prompt's action is clicked.
         */
        object SeparatorItemDestination : SeparatorDestination()
    }

}
