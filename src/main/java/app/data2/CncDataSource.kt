/*
 * Declares the operations the data layer needs from the CnC service: a flow-based initialization,
 * a synchronous device-verification check, and suspending login, order fetch, check-in and logout
 * calls, each returning an OperationResult.
 */
package app.data2

import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLogoutDeleteResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCheckinPutResponse
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import kotlinx.coroutines.flow.Flow

interface CncDataSource {
    fun initialize(): Flow<OperationResult<Boolean>>
    fun isDeviceVerified(): Boolean
    suspend fun loginCustomer(username: String): OperationResult<CustomerLoginPostResponse>
    suspend fun fetchOrders(): OperationResult<OrdersGetResponse>
    suspend fun checkinOrder(orderId: String, checkinCode: String): OperationResult<OrderCheckinPutResponse>
    suspend fun logoutCustomer(): OperationResult<CustomerLogoutDeleteResponse>
}
