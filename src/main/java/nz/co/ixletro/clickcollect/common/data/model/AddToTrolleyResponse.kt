/*
 * Result of an add-to-trolley call: a success flag, plus an optional context and an optional added
 * item.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class AddToTrolleyResponse(
        val isSuccessful: Boolean,
        val context: TrolleyContext?,
        val itemAdded: TrolleyItemAdded?
)
