/*
 * Contract for showing SDK forms and attaching a session URL to them.
 */
package zalbetia

import app.account.help.RefreshLambda

interface FormActionsListener {
    fun showOrderForm(orderId: String, formId: String)
    fun showDefaultForm(callback: RefreshLambda)
    fun setFullStorySessionUrl(fullStorySessionUrl: String)
}
