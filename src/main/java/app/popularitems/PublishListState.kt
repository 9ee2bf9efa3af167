package app.popularitems

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.Category

/** Publish new category list to the state flow. */
class PublishListState(private val owner: PopularItemsViewModel) : (List<Category>) -> Unit {
    /**
     * Overwrites whatever state was there before, including Loading or Failure.
     */
    override fun invoke(list: List<Category>) {
        owner.state.value = OperationResult.Success(list)

    }
}
