/*
 * Delegates to the repository's service for customer details, returning the result untyped.
 */
package app.data2

class FetchCustomerLambda(private val viewModel: CustomerDetailsRepository) {

    suspend operator fun invoke(): Any? {
        return viewModel.countdownService.fetchCustomerDetails()
    }
}
