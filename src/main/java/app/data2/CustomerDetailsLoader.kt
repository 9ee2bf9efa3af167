/*
 * Runs one fetch through the repository and publishes its result to the repository's state, first
 * saving any success under a fixed cache key.
 */
package app.data2

class CustomerDetailsLoader(private val viewModel: CustomerDetailsRepository) {
    suspend operator fun invoke() {
        val result = viewModel.fetch()
        // Successful results are cached locally before being published
        if (result is OperationResult.Success) {
            viewModel.koinDependency.value.saveValue(
                "CustomerDetails_Cache", result.data, viewModel.enableLog
            )
        }
        viewModel.state.value = result
    }
}
