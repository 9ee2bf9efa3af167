/*
 * Counts two results as the same only when both are Success with equal data, so two Loading
 * results compare false.
 */
package app.data2

object SameSuccessValue : Function2<OperationResult<*>, OperationResult<*>, Boolean> {
    override fun invoke(old: OperationResult<*>, new: OperationResult<*>): Boolean =
        old is OperationResult.Success && new is OperationResult.Success && old.data == new.data
}
