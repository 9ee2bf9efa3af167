/*
 * Behaves exactly like ClearSubscriptionAction and reloads its owner through loadIfSignedIn.
 */
package firestore

internal class RefreshAction(
    private val owner: ShoppingListSyncBase<*>,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        ShoppingListSyncBase.loadIfSignedIn(owner)
    }
}
