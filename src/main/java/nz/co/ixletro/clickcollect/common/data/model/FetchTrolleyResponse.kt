/*
 * Holds a trolley fetch result: item count, optional items and context.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class FetchTrolleyResponse(
    val itemCount: Int,
    val items: List<TrolleyItem>?,
    val context: TrolleyContext?
)
