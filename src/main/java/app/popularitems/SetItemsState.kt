/*
 * Callback that sets the suggestions repository's uiState to Success with the received list, each
 * call overwriting the previous value.
 */
package app.popularitems

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal class SetItemsState(private val owner: SuggestionsRepository) : (List<ListItem>) -> Unit {
    override fun invoke(items: List<ListItem>) {
        this.owner.uiState.value = OperationResult.Success(items)
    }
}
