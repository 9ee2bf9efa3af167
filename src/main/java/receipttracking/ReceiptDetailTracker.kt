package receipttracking

import analytics2.Screen2

/**
 * The page view of an e-receipt's detail screen.
 */
class ReceiptDetailTracker : Screen2() {
    override val name: String
        get() = "receipt detail"
}
