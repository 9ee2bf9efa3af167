package firestore

internal class ClearSubscriptionAction(
    private val owner: ShoppingListSyncBase<Any>,
) : (Any) -> Unit {
    /**
     * The emitted value is ignored, and every emission calls loadIfSignedIn on the owner.
     */
    override fun invoke(value: Any) {
        owner.loadIfSignedIn()
    }
}
