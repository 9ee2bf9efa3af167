/*
 * Per-SKU state of an add-to-trolley call: the request sent, its latest result, and whether the
 * added-to-trolley bubble is showing.
 */
package app.trolley

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.AddToTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest

data class AddToTrolleyRequestState(
    val addToTrolleyRequest: AddToTrolleyRequest,
    val addToTrolleyResponseState: OperationResult<AddToTrolleyResponse>,
    val showAddedToTrolleyMessageBubble: Boolean,
)
