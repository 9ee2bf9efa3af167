/*
 * A (String) -> Unit that ignores the link and calls the owner's tosClicked.
 */
package app.orders.epoxy

class TosLinkClickLambda(
    private val owner: OrderCancelComposeItem,
) : (String) -> Unit {
    override fun invoke(link: String) {
        owner.tosClicked()
    }
}
