package firestore

internal class RefreshAction(
    private val owner: ShoppingListSyncBase<Any>,
) : (Any) -> Unit {
    /**
     * The emitted value is ignored, and every emission calls loadIfSignedIn on the owner.
     */
    override fun invoke(value: Any) {
        owner.loadIfSignedIn()
    }
}
