/*
 * Lists the one-off actions the receipt screen asks its activity to perform: open a feedback URL,
 * go to the rewards balance, or close.
 */
package nz.co.ixletro.clickcollect.main.receiptdetail

sealed class ReceiptDetailEvent {
    data class GoToVoiceOfCustomerDetails(val url: String) : ReceiptDetailEvent()


    object CheckRewardsBalanceEvent : ReceiptDetailEvent()

    object CloseEvent : ReceiptDetailEvent()

}
