/*
 * Wraps a set of customer and order HTTP endpoints as calls that each return an ApiResult. Every
 * method follows the same sequence. It takes path values from the request model and starts an
 * OkHttp Request.Builder with the verb, plus a body from createRequestBody on every call except
 * getOrders. It wraps that builder in LocalzRequestBuilder to collect query parameters and auth
 * flags, then resolves the path with getApiUrl and lets RequestUrlAppender attach the URL. Finally
 * it tags the request with the collected flags and passes it to executeJsonRequest together with
 * the response class to parse into.
 */
package com.torberen.cnc.sdk.api

import com.torberen.cnc.sdk.api.models.request.v1.CustomerActivitiesCreatePostRequest
import com.torberen.cnc.sdk.api.models.request.v1.CustomerLoginPostRequest
import com.torberen.cnc.sdk.api.models.request.v1.CustomerLogoutDeleteRequest
import com.torberen.cnc.sdk.api.models.request.v1.CustomerRegisterPostRequest
import com.torberen.cnc.sdk.api.models.request.v1.CustomerUpdatePutRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderCheckinPutRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderCommentsCreatePostRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderCreatePostRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderDeleteDeleteRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderFeedbackCreatePostRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrderUpdateAttributePutRequest
import com.torberen.cnc.sdk.api.models.request.v1.OrdersGetRequest
import com.torberen.cnc.sdk.api.models.response.v1.CustomerActivitiesCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerRegisterPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerUpdatePutResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCheckinPutResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCommentsCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderDeleteDeleteResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderFeedbackCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderUpdateAttributePutResponse
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.LocalzApi
import com.torberen.sdk.core.api.LocalzRequestBuilder
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion

import app.request.RequestUrlAppender

import okhttp3.Request

/**
 * The base URL is chosen once, at construction, from LocalzCommon.getCncUrl(region, environment),
 * so one instance always talks to one region and environment. The first LocalzApi argument is
 * passed as null, and headerProvider is forwarded by name.
 */
class CustomerApi(region: LocalzRegion, environment: LocalzEnvironment, headerProvider: HeaderProvider) : LocalzApi(null, LocalzCommon.getCncUrl(region, environment), environment, headerProvider = headerProvider) {

  /**
   * Builds a new array on each call, so the spread into authFlags never shares one array between
   * requests. Every endpoint in this class asks for the same two flags, DEVICE_ID and BASIC_AUTH.
   */
  private fun customerApiAuthFlags(): Array<LocalzApi.RequestFlag> =
    arrayOf(LocalzApi.RequestFlag.DEVICE_ID, LocalzApi.RequestFlag.BASIC_AUTH)

  fun getOrders(request: OrdersGetRequest): ApiResult<OrdersGetResponse> {
    // Destructuring goes by the componentN order of OrdersGetRequest: the first three components
    // are taken as project id, customer id and includeCompleted. Reordering that class's
    // properties would swap the path segments without any compile error.
    val (projectId, customerId, includeCompleted) = request

    val httpRequestBuilder = Request.Builder()
    // A plain GET with no body. includeCompleted is added with param on every call, unlike
    // orderStatus in addCommentsToOrder, which goes through optionalParam.
    httpRequestBuilder.get()
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.param("includeCompleted", includeCompleted)
    builder.authFlags(*customerApiAuthFlags())

    // IDs are interpolated into the path as they are. For example, projectId "p1" and customerId
    // "c9" give "/v1/projects/p1/customers/c9/orders" before getApiUrl resolves it.
    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/orders")
    val requestBuilder = builder.requestBuilder
    // Receives both the LocalzRequestBuilder, which holds the collected parameters, and its
    // underlying OkHttp builder. It must run before build() so the built request has a URL.
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    // The tag is keyed by Any::class.java and carries every flag gathered in builder.tags. It has
    // to be set after authFlags and before build(), since OkHttp copies tags into the Request when
    // it is built, so flags added later would never reach the request.
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    // The response is parsed into the v2 OrdersGetResponse model, while the path itself is under
    // /v1.
    return executeJsonRequest(requestBuilder.build(), OrdersGetResponse::class.java)
  }

  fun createOrder(request: OrderCreatePostRequest): ApiResult<OrderCreatePostResponse> {
    // Only the first two components are taken. Any further fields travel in the JSON body only.
    val (projectId, customerId) = request

    val httpRequestBuilder = Request.Builder()
    // createRequestBody serializes the whole request object, so fields also used in the path, such
    // as projectId and customerId, can appear in the body as well.
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/orders")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderCreatePostResponse::class.java)
  }

  fun deleteOrder(request: OrderDeleteDeleteRequest): ApiResult<OrderDeleteDeleteResponse> {
    // The third component is used as the order id, which becomes the last path segment.
    val (projectId, customerId, orderId) = request

    val httpRequestBuilder = Request.Builder()
    // OkHttp's method("DELETE", body) accepts a body for DELETE, so the serialized request is sent
    // with it, the same as for the POST and PUT calls.
    httpRequestBuilder.method("DELETE", createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/orders/$orderId")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderDeleteDeleteResponse::class.java)
  }

  fun registerCustomer(request: CustomerRegisterPostRequest): ApiResult<CustomerRegisterPostResponse> {
    // Read by property rather than destructured, because registration needs only the project id in
    // its path.
    val projectId = request.projectId

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    // There is no customer segment here, since no customer id exists before registration.
    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/registration")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), CustomerRegisterPostResponse::class.java)
  }

  fun loginCustomer(request: CustomerLoginPostRequest): ApiResult<CustomerLoginPostResponse> {
    // As with registration, only projectId shapes the URL. Any credentials in the request travel
    // in the body.
    val projectId = request.projectId

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/login")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), CustomerLoginPostResponse::class.java)
  }

  fun logoutCustomer(request: CustomerLogoutDeleteRequest): ApiResult<CustomerLoginPostResponse> {
    // The first two components give the customer whose session is addressed in the path.
    val (projectId, customerId) = request

    val httpRequestBuilder = Request.Builder()
    // The DELETE carries a body, as in deleteOrder.
    httpRequestBuilder.method("DELETE", createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/logout")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), CustomerLoginPostResponse::class.java)
  }

  fun createCustomerActivities(request: CustomerActivitiesCreatePostRequest): ApiResult<CustomerActivitiesCreatePostResponse> {
    // Components are project id then customer id, the same order as the order and update requests.
    val (projectId, customerId) = request

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/activities")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), CustomerActivitiesCreatePostResponse::class.java)
  }

  fun updateCustomer(request: CustomerUpdatePutRequest): ApiResult<CustomerUpdatePutResponse> {
    val (projectId, customerId) = request

    val httpRequestBuilder = Request.Builder()
    // PUT sends the full serialized request as the new customer data, with the target taken from
    // projectId and customerId.
    httpRequestBuilder.put(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), CustomerUpdatePutResponse::class.java)
  }

  fun createOrderFeedback(request: OrderFeedbackCreatePostRequest): ApiResult<OrderFeedbackCreatePostResponse> {
    // Here the second component is the order id rather than a customer id. The path is rooted at
    // the order alone.
    val (projectId, orderId) = request

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    // Feedback is addressed by project and order only, with no customer segment.
    val apiUrl = getApiUrl("/v1/projects/$projectId/orders/$orderId/feedbacks")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderFeedbackCreatePostResponse::class.java)
  }

  fun updateOrderAttribute(request: OrderUpdateAttributePutRequest): ApiResult<OrderUpdateAttributePutResponse> {
    // Component order is project id, order id, customer id, which differs from the requests above
    // where the customer id comes second. Swapping the properties in
    // OrderUpdateAttributePutRequest would change which value lands in which segment.
    val (projectId, orderId, customerId) = request

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.put(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    // The value destructured as orderId fills the segment after "locations".
    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/locations/$orderId/attribute")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderUpdateAttributePutResponse::class.java)
  }

  fun addCommentsToOrder(request: OrderCommentsCreatePostRequest): ApiResult<OrderCommentsCreatePostResponse> {
    // Four components are taken: orderStatus third and orderId fourth. Only orderStatus goes into
    // the query, and the others shape the path.
    val (projectId, customerId, orderStatus, orderId) = request

    val httpRequestBuilder = Request.Builder()
    httpRequestBuilder.post(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    // Added through optionalParam rather than the param used for includeCompleted in getOrders.
    builder.optionalParam("orderStatus", orderStatus)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/customers/$customerId/orders/$orderId/comments")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderCommentsCreatePostResponse::class.java)
  }

  fun checkinOrder(request: OrderCheckinPutRequest): ApiResult<OrderCheckinPutResponse> {
    // As in createOrderFeedback, the second component is the order id.
    val (projectId, orderId) = request

    val httpRequestBuilder = Request.Builder()
    // PUT with the serialized request as body. The path has only project and order, so any
    // customer details travel in the body.
    httpRequestBuilder.put(createRequestBody(request))
    val builder = LocalzRequestBuilder(httpRequestBuilder)
    builder.authFlags(*customerApiAuthFlags())

    val apiUrl = getApiUrl("/v1/projects/$projectId/orders/$orderId/checkin")
    val requestBuilder = builder.requestBuilder
    RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
    requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
    return executeJsonRequest(requestBuilder.build(), OrderCheckinPutResponse::class.java)
  }
}
