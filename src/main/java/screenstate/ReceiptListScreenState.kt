package screenstate

import analytics2.Screen2

/**
 * The page view of the in-store receipts list.
 */
class ReceiptListScreenState : Screen2() {
    override val name: String
        get() = "in store receipts"
}
