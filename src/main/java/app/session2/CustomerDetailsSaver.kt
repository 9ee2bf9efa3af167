/*
 * Writes the given customer details into the owner scope's customer session directly, without
 * launching a coroutine.
 */
package app.session2

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

internal class CustomerDetailsSaver(
    private val owner: AppCoroutineScope,
    private val details: CustomerDetails,
) {
    fun save() {
        owner.localAppData.setCustomerDetails(details)
    }
}
