package app.data2

class ServiceFetchLambda(val repository: TrolleyRepository) {
    /**
     * Returns the service's raw result, not an OperationResult.
     */
    suspend operator fun invoke() = repository.countdownService.fetchCustomerDetails()
}
