/*
 * Acts as a singleton entry point that stores project credentials, builds one `CustomerApi`
 * client, and exposes customer and order operations whose outcomes are reported through
 * `Callback`. Almost every public operation follows the same path: pass the `onValidationResult`
 * gate, read the project and customer ids from `CustomerLocalzStorage` through `validConfig`,
 * build the request on the caller's thread, then run the blocking API call on a fixed pool of
 * three threads and route the outcome through `onSuccess` or `onError`. `initialize` must run
 * first, because it saves the credentials that `initCnCApi` and the request headers read. Login
 * and register store the returned customer id and then fetch orders once, so the device-verified
 * flag is set before the caller hears of success.
 */
package com.torberen.cnc.sdk

import android.util.Base64

import com.torberen.cnc.sdk.api.CustomerApi
import com.torberen.cnc.sdk.api.models.CreateOrderRequest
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
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLogoutDeleteResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerRegisterPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerUpdatePutResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCheckinPutResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCommentsCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderDeleteDeleteResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderFeedbackCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderUpdateAttributePutResponse
import com.torberen.cnc.sdk.api.models.response.v1.common.CheckinMode
import com.torberen.cnc.sdk.api.models.response.v1.common.CustomerActivityEventType
import com.torberen.cnc.sdk.api.models.response.v1.common.CustomerActivityType
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.LocalzResult
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.LocalzChannel
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter
import com.torberen.spotzpush.sdk.fcm.service.LocalzPushSDK
import com.torberen.spotzpush.sdk.model.response.DeviceResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * CnC customer SDK to register, login, update and logout customers and to create/update,
 * delete, check in and fetch their orders on the CnC server.
 * Before using any of the methods it is necessary to initialise the CnC SDK with [initialize].
 */
object CnC {

    /**
     * @hide
     */
    private const val ERROR_PROJECT_ID_INVALID =
        "projectId invalid - please reinitialize SDK"

    /**
     * @hide
     */
    private const val ERROR_CUSTOMER_ID_INVALID =
        "customerId invalid - please reinitialize SDK"

    /**
     * @hide
     */
    private lateinit var customerApi: CustomerApi

    /**
     * @hide
     */
    private val backgroundExecutorService: ExecutorService =
        Executors.newFixedThreadPool(3)

    /**
     * Fetch orders from the GetOrders api
     */
    private fun fetchOrders(request: OrdersGetRequest, callback: Callback<OrdersGetResponse>) {
        // Runs on a pool thread queued by `getOrders`. `customerApi.getOrders` returns only once
        // the request has finished, and a response is treated as good only when both `isSuccess`
        // is true and a body is present.
        val apiResult = customerApi.getOrders(request)
        val result = apiResult.result
        if (apiResult.isSuccess && result != null) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Get Orders has been successful")
            }
            // The first successful orders fetch marks the device as verified. The flag then stays
            // true until `logoutCustomer` sets it back to false. The check skips a storage write
            // when the flag is already set.
            if (!retrieveIsDeviceVerified()) {
                CustomerLocalzStorage.isDeviceVerified = true
            }
            // The caller receives the server's response object itself, not an empty placeholder
            // like most other operations use.
            callback.onSuccess(result)
        } else {
            onError(apiResult, callback, "An error occurred while getting orders")
        }
    }

    /**
     * Create a new order on the server
     */
    private fun createOrder(request: OrderCreatePostRequest, callback: Callback<OrderCreatePostResponse>) {
        // Called only from the pool thread queued by `createOrUpdateOrder`, so this blocking call
        // never runs on the caller's thread.
        val apiResult = customerApi.createOrder(request)
        val result = apiResult.result
        if (apiResult.isSuccess && result != null) {
            onSuccess(result, callback, "Order has been registered")
        } else {
            onError(apiResult, callback, "An error occurred while creating orderRequest")
        }
    }

    /**
     * Requests the orders so that the device verified flag gets updated, then invokes
     * [callback] whether the request succeeded or not.
     */
    private fun requestDeviceVerificationState(callback: () -> Unit) {
        // Both outcomes run `callback`, so a failed orders fetch never stops a login or
        // registration from reporting success. `getOrders` validates again and queues
        // `fetchOrders` on another pool thread. As a result, the thread that called this method
        // finishes at once, and `callback` runs later from a different thread.
        getOrders(object : Callback<OrdersGetResponse> {
            override fun onSuccess(result: OrdersGetResponse?) {
                callback()
            }

            override fun onError(error: Error?) {
                callback()
            }
        })
    }

    /**
     * Check the stored projectId and customerId, reporting an error to the callback if one is missing
     */
    private fun <T> validConfig(callback: Callback<T>): ValidConfig? {
        // The checks short-circuit: when the project id is missing, the method returns null at
        // that first check and never reads the customer id.
        val projectId = CustomerLocalzStorage.projectId
        if (!validateRequired(projectId, ERROR_PROJECT_ID_INVALID, callback)) {
            return null
        }

        val customerId = CustomerLocalzStorage.cncCustomerId
        if (!validateRequired(customerId, ERROR_CUSTOMER_ID_INVALID, callback)) {
            return null
        }

        // Callers destructure this as `(projectId, customerId)`, so the order of these two
        // components must stay the same.
        return ValidConfig(projectId, customerId)
    }

    /**
     * Store the new customerId if it is not null, or report an error
     */
    private fun <T> validateNewCustomerId(
        customerId: String?,
        apiResult: ApiResult<out T>,
        callback: Callback<T>
    ): Boolean {
        // The id is written to storage before the caller goes on, so later `validConfig` calls,
        // including the one inside `requestDeviceVerificationState`, can find it. When the id is
        // null, nothing is written and any previously stored id is left as it was.
        return if (customerId != null) {
            CustomerLocalzStorage.cncCustomerId = customerId
            true
        } else {
            onError(apiResult, callback, "customerId is null in login response, login failed")
            false
        }
    }

    /**
     * Add comments to existing order.
     *
     * @param orderNumber
     * @param orderStatus
     * @param comments
     */
    fun addCommentsToOrder(orderNumber: String, orderStatus: OrderStatus?,
                           comments: String,
                           callback: Callback<OrderCommentsCreatePostResponse>) {
        // The SDK validation gate comes first, so storage is read only once the SDK passes
        // `onValidationResult`.
        if (!onValidationResult(callback)) {
            return
        }

        // When `validConfig` yields null it has already reported the error, and `?: return` leaves
        // the method without queuing any work.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            OrderCommentsCreatePostRequest(
                projectId = projectId,
                customerId = customerId,
                orderStatus = orderStatus,
                orderNumber = orderNumber,
                text = comments,
                isCustomer = true

            )
        } ?: return

        // The request is built on the caller's thread, and only the network call moves to the
        // pool.
        backgroundExecutorService.execute {
            val apiResult = customerApi.addCommentsToOrder(
                request
            )
            // Success does not read the response body. The callback receives a freshly
            // constructed, empty `OrderCommentsCreatePostResponse`.
            if (apiResult.isSuccess) {
                onSuccess(OrderCommentsCreatePostResponse(), callback,
                    "Comments added to order $orderNumber successfully.")
            } else {
                onError(apiResult, callback, "An error occurred while adding comments to order $orderNumber")
            }
        }
    }

    /**
     * Checkin order at the given pickup
     *
     * @param orderNumber
     * @param pickupId
     * @param callback
     */
    fun checkinOrder(orderNumber: String, pickupId: String, checkinMode: CheckinMode,
                     callback: Callback<OrderCheckinPutResponse>) {
        // Same gate, then config check, then pool call as the other order operations.
        if (!onValidationResult(callback)) {
            return
        }

        // The request carries only the project id. Even so, `validConfig` still requires a stored
        // customer id, so check-in fails while no customer is logged in.
        val request = validConfig(callback)?.let { (projectId, _) ->
            OrderCheckinPutRequest(
                projectId = projectId,
                orderNumber = orderNumber,
                pickupId = pickupId,
                checkinMode = checkinMode
            )
        } ?: return

        // As with comments, a successful check-in hands back a new empty response rather than a
        // server body.
        backgroundExecutorService.execute {
            val apiResult = customerApi.checkinOrder(request)
            if (apiResult.isSuccess) {
                onSuccess(OrderCheckinPutResponse(), callback,
                    "Checkin order $orderNumber at pickup $pickupId has been successful")
            } else {
                onError(apiResult, callback,
                    "An error occurred while checkin in order $orderNumber at pickup $pickupId")
            }
        }

    }

    /**
     * Create new or update existing CustomerActivity entity.
     */
    fun createOrUpdateCustomerActivity(
        activityType: CustomerActivityType, dateTime: Date,
        eventType: CustomerActivityEventType, locationId: String,
        siteId: String,
        attributes: Map<String, String>,
        callback: Callback<CustomerActivitiesCreatePostResponse>) {
        // Same gate as the other operations; if it fails, the method returns with nothing queued.
        if (!onValidationResult(callback)) {
            return
        }

        // Every argument, including the `attributes` map, is put into the request as given. Only
        // the two ids come from storage.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            CustomerActivitiesCreatePostRequest(
                projectId = projectId,
                customerId = customerId,
                activityType = activityType,
                locationId = locationId,
                siteId = siteId,
                dateTime = dateTime,
                eventType = eventType,
                attributes = attributes
            )
        } ?: return

        // The outcome is reported with an empty `CustomerActivitiesCreatePostResponse`, whatever
        // the server returned.
        backgroundExecutorService.execute {
            val apiResult = customerApi.createCustomerActivities(request)
            if (apiResult.isSuccess) {
                onSuccess(CustomerActivitiesCreatePostResponse(), callback,
                    "Customer Activity has been created or updated")
            } else {
                onError(apiResult, callback, "An error occurred while creating or updating customer activities")
            }
        }
    }

    /**
     * Create a new order or update an existing one on the server
     */
    fun createOrUpdateOrder(orderRequest: CreateOrderRequest, callback: Callback<OrderCreatePostResponse>) {
        // Same gate as the other operations; if it fails, nothing is queued.
        if (!onValidationResult(callback)) {
            return
        }

        // `populatedFromOrder` turns the caller's `CreateOrderRequest` into the wire request,
        // using the stored ids.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            OrderCreatePostRequest.populatedFromOrder(projectId, customerId, orderRequest)
        } ?: return

        // The shared `createOrder` helper does the API call and the success or error dispatch on a
        // pool thread.
        backgroundExecutorService.execute{ createOrder(request, callback) }
    }

    /**
     * Remove the customer Id from the local storage. This is also performed on logout.
     */
    fun deleteCnCCustomerId() {
        // This removes only the local copy; nothing is sent to the server.
        CustomerLocalzStorage.deleteCnCCustomerId()
    }

    /**
     * Remove the customer username from the local storage. This is also performed on logout.
     */
    fun deleteCnCUserName() {
        // This is local only. Once the name is cleared, `isLoggedIn` returns false.
        CustomerLocalzStorage.deleteCnCUserName()
    }

    /**
     * Delete order by orderNumber.
     *
     * @param orderNumber
     */
    fun deleteOrder(orderNumber: String, callback: Callback<OrderDeleteDeleteResponse>) {
        if (!onValidationResult(callback)) {
            return
        }

        val request = validConfig(callback)?.let { (projectId, customerId) ->
            OrderDeleteDeleteRequest(
                projectId = projectId,
                customerId = customerId,
                orderNumber = orderNumber
            )
        } ?: return

        backgroundExecutorService.execute {
            val apiResult = customerApi.deleteOrder(request)
            if (apiResult.isSuccess) {
                onSuccess(OrderDeleteDeleteResponse(), callback,
                    "Deleting order $orderNumber has been successful")
            } else {
                onError(apiResult, callback,
                    "An error occurred while deleting order $orderNumber")
            }
        }

    }

    /**
     * Fetch the Orders from the getOrders Api, without the completed orders.
     */
    fun getOrders(callback: Callback<OrdersGetResponse>) {
        // This overload always leaves out completed orders.
        getOrders(false, callback)
    }

    /**
     * Initialise the customerApi to make calls to the LocalzServer
     */
    internal fun initCnCApi() {
        // This logs on every call, even when the client already exists.
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "initCnCApi")
        }
        // Building the client is idempotent: the first call wins. A later `initialize` with a new
        // project id or environment keeps the old region and API environment. The headers below
        // still pick up the new project id and key, because they read storage on each request.
        if (CnC::customerApi.isInitialized) {
            return
        }

        // The region is derived from the stored project id, so `initialize` must store it before
        // calling this method.
        val region = LocalzRegion.fromProjectId(CustomerLocalzStorage.projectId)
        customerApi = CustomerApi(
            region,
            LocalzEnvironment.getApiEnvironment(CustomerLocalzStorage.environment),
            object : HeaderProvider {
                // The device id is read from Selravik on every request, so a changed id is picked up
                // without rebuilding the client.
                override val deviceId: String? get() {
                    return Selravik.getDeviceId(ContextProvider.applicationContext)
                }

                override val channel: LocalzChannel get() {
                    // Every request is tagged as coming from the Android channel.
                    return LocalzChannel.ANDROID
                }

                override val jwtToken: String? get() {
                    // No JWT is supplied, so requests authenticate only through the basic auth
                    // header below.
                    return null
                }

                override val basicAuth: String? get() {
                    // The header is recomputed on each request from storage. For example, a
                    // project id of `p1` and a key of `k1` give `p1:k1`, which encodes to
                    // `cDE6azE=` and yields `Basic cDE6azE=`.
                    val projectId = CustomerLocalzStorage.projectId
                    val key = CustomerLocalzStorage.cncClientKey
                    return if (projectId != null && key != null) {
                        val auth = String.format("%s:%s", projectId, key)
                        // `NO_WRAP` keeps the encoded value on one line, with no line breaks
                        // inside the header.
                        val encodedAuth = Base64.encodeToString(
                            auth.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )
                        String.format("Basic %s", encodedAuth)
                    } else {
                        // There is no header value while either the project id or the client key
                        // is missing from storage.
                        null
                    }
                }
            }
        )
    }

    /**
     * Initialise CnC so that orders and customers can be managed. Stores the project id and
     * keys, sets up the Api and initialises Selravik and Selravik Push.
     */
    @JvmOverloads
    fun initialize(
        projectId: String,
        selravikClientKey: String,
        cncClientKey: String,
        environment: LocalzEnvironment = LocalzEnvironment.PROD,
        callback: Callback<String>
    ) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "initialize")
        }
        val applicationContext = ContextProvider.applicationContext
        // Storage is filled before `initCnCApi` runs, because that method reads the project id and
        // environment from here to choose the region and API environment.
        CustomerLocalzStorage.projectId = projectId
        CustomerLocalzStorage.selravikClientKey = selravikClientKey
        CustomerLocalzStorage.cncClientKey = cncClientKey
        CustomerLocalzStorage.environment = environment.name

        initCnCApi()

        // Initialise Selravik
        Selravik.setDebug(applicationContext, true)
        // Initialisation finishes asynchronously. The caller's callback fires from the listener
        // below, not when this method returns.
        Selravik.initialize(
            applicationContext,
            projectId,
            selravikClientKey,
            environment,
            object : InitializationListenerAdapter() {
                override fun onError(exception: Throwable) {
                    super.onError(exception)
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            exception?.asLog() ?: "Error occurred while initialising Selravik SDK")
                    }
                    // The caller sees a failure of Selravik initialisation directly; the push SDK is
                    // never set up in that case.
                    callback.onError(Error(exception))
                }

                override fun onInitialized() {
                    // The push SDK cannot be set up without a Selravik device id. A null id ends
                    // initialisation with an error.
                    val deviceId = Selravik.getDeviceId(applicationContext)
                    if (deviceId == null) {
                        callback.onError(Error("Error initialising Selravik Push SDK"))
                        return
                    }

                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Selravik has initialised, deviceId is ${deviceId}")
                    }
                    // The device id is kept in storage alongside the project credentials.
                    CustomerLocalzStorage.deviceId = deviceId

                    // Contains a suspend call
                    CoroutineScope(Dispatchers.IO).launch {
                        // `LocalzPushSDK.init` is a suspend function, so it runs in a coroutine on
                        // `Dispatchers.IO`. The callback is therefore invoked from that IO
                        // context.
                        val result = LocalzPushSDK.init(
                            projectId,
                            selravikClientKey,
                            environment,
                            deviceId,
                            false
                        )
                        if (result is LocalzResult.Success) {
                            val payload: DeviceResponse = result.payload
                            val serverDeviceId = payload.deviceId
                            // The device id the server returns must contain the local id. For
                            // example, a local id `abc` with a server id `abc` succeeds, while a
                            // server id `xyz` fails. A null server id is accepted, and
                            // initialisation counts as successful.
                            if (serverDeviceId != null && !serverDeviceId.contains(deviceId)) {
                                if (Logz.isLoggingEnabled) {
                                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                        "Error Initialising Selravik push SDK. ($deviceId) (${payload.deviceId})")
                                }
                                callback.onError(Error("Error initialising Selravik Push SDK"))
                            } else {
                                // On success the caller receives the Selravik device id.
                                callback.onSuccess(deviceId)
                            }
                        } else if (result is LocalzResult.Error) {
                            // A push initialisation error is passed to the caller with the
                            // result's message.
                            callback.onError(Error(result.message))
                        }
                    }
                }
            },
            false
        )
    }

    /**
     * Checks if Selravik is initialised and both a CnC user name and a CnC customer Id are stored.
     */
    fun isLoggedIn(): Boolean {
        // All three conditions must hold. For example, after a registration with no user name and
        // no email, a customer id is stored but no user name, so this still returns false. A
        // logout clears both values, so this returns false afterwards.
        return Selravik.isInitialized(ContextProvider.applicationContext) &&
            retrieveCnCUserName() != null &&
            retrieveCnCCustomerId() != null
    }

    /**
     * Checks if the CnC SDK is initialised
     */
    fun isSDKInitialized(): Boolean {
        // Initialisation is judged only by whether `validateSDK` yields `ValidationSuccess`.
        return validateSDK() == ValidationSuccess
    }

    /**
     * Login a customer with the supplied user name and password.
     */
    fun loginCustomer(userName: String, password: String,
                      callback: Callback<CustomerLoginPostResponse>) {
        if (!onValidationResult(callback)) {
            return
        }

        // Login needs only the project id, because the customer id is what a successful login
        // returns.
        val projectId = CustomerLocalzStorage.projectId
        if (!validateRequired(projectId, ERROR_PROJECT_ID_INVALID, callback)) {
            return
        }

        val request = CustomerLoginPostRequest(
            projectId = projectId,
            userName = userName,
            password = password
        )

        backgroundExecutorService.execute {
            // The response counts as usable only when `isSuccess` is true and a body is present. A
            // missing body takes the error branch.
            val apiResult = customerApi.loginCustomer(request)
            val result = apiResult.result
            if (apiResult.isSuccess && result != null) {
                // `return@execute` leaves only the queued task. When the server body has no
                // customer id, `validateNewCustomerId` has already reported the error, and no user
                // name is stored.
                if (!validateNewCustomerId(result.customerId, apiResult, callback)) {
                    return@execute
                }
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Customer has been registered")
                }
                // The user name is stored only after the customer id has been saved, so a login
                // that returns no id leaves the stored name unchanged.
                CustomerLocalzStorage.cncUserName = userName
                // The caller's success waits for one orders fetch, which can now pass
                // `validConfig` with the id just stored. That fetch sets the device-verified flag
                // before the caller hears of success.
                requestDeviceVerificationState {
                    callback.onSuccess(result)
                }
            } else {
                onError(apiResult, callback, "An error occurred while logging in to server")
            }
        }
    }

    /**
     * Logout a customer. The stored customer details are removed even if the server call fails.
     */
    fun logoutCustomer(callback: Callback<CustomerLogoutDeleteResponse>) {
        if (!onValidationResult(callback)) {
            return
        }

        // Logout needs both stored ids. If either is missing, `validConfig` reports an error and
        // the local data is not cleared.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            CustomerLogoutDeleteRequest(
                projectId = projectId,
                customerId = customerId
            )
        } ?: return

        backgroundExecutorService.execute {
            val apiResult = customerApi.logoutCustomer(request)
            // Both branches clear the user name and customer id, reset the verified flag, and
            // report success. Once the request has been queued, the caller therefore never
            // receives `onError` for a failed server call.
            if (apiResult.isSuccess) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Customer has been logged out")
                }
                CustomerLocalzStorage.deleteCnCUserName()
                CustomerLocalzStorage.deleteCnCCustomerId()
                CustomerLocalzStorage.isDeviceVerified = false
                callback.onSuccess(CustomerLogoutDeleteResponse())
            } else {
                // The failure cause is only logged and printed. It is not passed to the callback.
                val error = apiResult.cause
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        error?.asLog() ?: "An error occurred while logging out customer")
                }
                error?.printStackTrace()
                callback.onSuccess(CustomerLogoutDeleteResponse())
                CustomerLocalzStorage.deleteCnCUserName()
                CustomerLocalzStorage.deleteCnCCustomerId()
                CustomerLocalzStorage.isDeviceVerified = false
            }
        }

    }

    /**
     * Feedback for order by orderNumber.
     */
    fun provideFeedbackOrder(orderNumber: String, responsiveness: Int?,
                             friendliness: Int?, usefulness: Int?, satisfaction: Int?,
                             comments: String, callback: Callback<OrderFeedbackCreatePostResponse>) {
        if (!onValidationResult(callback)) {
            return
        }

        // The four ratings are nullable and passed through unchanged; only the project id comes
        // from storage.
        val request = validConfig(callback)?.let { (projectId, _) ->
            OrderFeedbackCreatePostRequest(
                projectId = projectId,
                orderNumber = orderNumber,
                responsiveness = responsiveness,
                friendliness = friendliness,
                usefulness = usefulness,
                satisfaction = satisfaction,
                comments = comments
            )
        } ?: return

        // A successful call reports an empty `OrderFeedbackCreatePostResponse`.
        backgroundExecutorService.execute {
            val apiResult = customerApi.createOrderFeedback(request)
            if (apiResult.isSuccess) {
                onSuccess(OrderFeedbackCreatePostResponse(), callback,
                    "Feedback for order $orderNumber successfully recorded.")
            } else {
                onError(apiResult, callback,
                    "An error occurred while recording feedback for order $orderNumber")
            }
        }
    }

    /**
     * Register a customer.
     */
    fun registerCustomer(
        email: String?,
        userName: String?,
        password: String?,
        specific: Map<String, String?>?,
        callback: Callback<CustomerRegisterPostResponse>
    ) {
        // Same gate as the other operations; if it fails, the method returns with nothing queued.
        if (!onValidationResult(callback)) {
            return
        }

        // Like login, registration needs only the project id, because it produces the customer id.
        val projectId = CustomerLocalzStorage.projectId
        if (!validateRequired(projectId, ERROR_PROJECT_ID_INVALID, callback)) {
            return
        }

        val request = CustomerRegisterPostRequest(
            projectId = projectId,
            email = email,
            userName = userName,
            password = password,
            specific = specific
        )

        // Runs on the pool; the result is usable only when `isSuccess` is true and a body is
        // present.
        backgroundExecutorService.execute {
            val apiResult = customerApi.registerCustomer(request)
            val result = apiResult.result
            if (apiResult.isSuccess && result != null) {
                // When the server body has no customer id, the error has already been reported,
                // and no user name is stored.
                if (!validateNewCustomerId(result.customerId, apiResult, callback)) {
                    return@execute
                }
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Customer has been registered")
                }
                if (userName != null) {
                    CustomerLocalzStorage.cncUserName = userName
                } else if (email != null) {
                    CustomerLocalzStorage.cncUserName = email
                }
                // As with login, success waits for one orders fetch, so the device-verified flag
                // is set first.
                requestDeviceVerificationState {
                    callback.onSuccess(result)
                }
            } else {
                onError(apiResult, callback, "An error occurred while registering to server")
            }
        }
    }

    /**
     * Retrieve the CnC ClientKey from CnC.
     */
    fun retrieveCnCClientKey(): String? = CustomerLocalzStorage.cncClientKey

    /**
     * Retrieve the CnC CustomerId from CnC.
     */
    fun retrieveCnCCustomerId(): String? = CustomerLocalzStorage.cncCustomerId

    /**
     * Retrieve the CnC UserName from CnC.
     */
    fun retrieveCnCUserName(): String? = CustomerLocalzStorage.cncUserName

    /**
     * Checks if the device is verified
     */
    fun retrieveIsDeviceVerified(): Boolean = CustomerLocalzStorage.isDeviceVerified

    /**
     * Update a customer.
     */
    fun updateCustomer(password: String, specific: Map<String, String?>,
                       callback: Callback<CustomerUpdatePutResponse>) {
        // Same gate as the other operations; if it fails, nothing is queued.
        if (!onValidationResult(callback)) {
            return
        }

        val request = validConfig(callback)?.let { (projectId, customerId) ->
            CustomerUpdatePutRequest(
                projectId = projectId,
                customerId = customerId,
                password = password,
                specific = specific
            )
        } ?: return

        backgroundExecutorService.execute {
            val apiResult = customerApi.updateCustomer(request)
            val result = apiResult.result
            // Unlike most other operations, a successful update gives the caller the server's
            // response body, and an empty body is treated as an error.
            if (apiResult.isSuccess && result != null) {
                onSuccess(result, callback, "Customer has been updated")
            } else {
                onError(apiResult, callback, "An error occurred while updated customer")
            }
        }
    }

    /**
     * Update an attribute of an order, the attribute is sent with an "_android" suffix.
     */
    fun updateOrderAttribute(orderNumber: String, orderLocationId: String,
                             attribute: String, callback: Callback<OrderUpdateAttributePutResponse>) {
        if (!onValidationResult(callback)) {
            return
        }

        // The attribute gets the suffix `_android`, so `arrived` is sent as `arrived_android`. The
        // location comes from the caller, and the ids come from storage.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            OrderUpdateAttributePutRequest(
                projectId = projectId,
                locationId = orderLocationId,
                customerId = customerId,
                attribute = "${attribute}_android"
            )
        } ?: return

        backgroundExecutorService.execute {
            // A successful call reports an empty `OrderUpdateAttributePutResponse`.
            val apiResult = customerApi.updateOrderAttribute(request)
            if (apiResult.isSuccess) {
                onSuccess(OrderUpdateAttributePutResponse(), callback,
                    "Updating order attribute $attribute orderNumber $orderNumber has been successful")
            } else {
                onError(apiResult, callback,
                    "An error occurred while updating order attribute $attribute orderNumber $orderNumber")
            }
        }
    }

    /**
     * Update the device details using the Selravik update method.
     */
    fun updateSelravik() {
        // This runs without a caller callback. Success is ignored, and a failure is only logged.
        val applicationContext = ContextProvider.applicationContext
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "initialize")
        }
        // The device details are refreshed only through `Selravik.updateDevice`; no CnC server
        // call is made here.
        Selravik.updateDevice(
            applicationContext,
            object : Callback<Void> {
                override fun onSuccess(result: Void?) {

                }

                override fun onError(error: Error?) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            error?.cause?.asLog() ?: "Error occurred updating selravik")
                    }
                }

            }
        )
    }

    /**
     * Fetch the Orders from the getOrders Api. The boolean flag indicates if completed orders
     * should be returned.
     */
    fun getOrders(includeCompleted: Boolean, callback: Callback<OrdersGetResponse>) {
        // Same gate as the other operations. If it fails, no fetch is queued, and
        // `requestDeviceVerificationState` still gets its callback through the error path.
        if (!onValidationResult(callback)) {
            return
        }

        // The `includeCompleted` flag is passed straight into the request, so the server decides
        // which orders to leave out.
        val request = validConfig(callback)?.let { (projectId, customerId) ->
            OrdersGetRequest(projectId = projectId, customerId = customerId, includeCompleted = includeCompleted)
        } ?: return

        // `fetchOrders` runs on a pool thread and also updates the device-verified flag when the
        // fetch succeeds.
        backgroundExecutorService.execute { fetchOrders(request, callback) }
    }

}
