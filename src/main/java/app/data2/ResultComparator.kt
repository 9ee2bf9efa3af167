package app.data2

// Two results count as equal only when both are successes carrying equal data
object ResultComparator : (OperationResult<*>, OperationResult<*>) -> Boolean {
    override fun invoke(old: OperationResult<*>, new: OperationResult<*>): Boolean {
        // Loading, Empty and Failure are never equal, even to themselves, so repeated non-success
        // results always count as changed.
        return (old is OperationResult.Success) && (new is OperationResult.Success) && old.data == new.data
    }
}
