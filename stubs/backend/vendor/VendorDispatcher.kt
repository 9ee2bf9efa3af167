// Stand-in for the click-and-collect / proximity / push vendor API (https://au-api.vendor.example,
// eu-api, api-dev): the endpoints the SDKs under com/torberen call, in memory, on okhttp's
// MockWebServer. Every API is served under its domain segment (/selravik, /spotzpush, /cnc), as
// com.torberen.sdk.core.util.LocalzCommon builds the URLs; point LocalzCommon.apiHost at the server.
package backend.vendor

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VendorDispatcher : Dispatcher() {

    class Customer(val customerId: String, val projectId: String, val userName: String?, val email: String?,
                   var password: String?, var specific: JsonObject?)

    /** What the server holds: filled by what the SDKs post, or by a run. */
    val devices = linkedMapOf<String, JsonObject>()
    val pushDevices = linkedMapOf<String, JsonObject>()
    val customers = linkedMapOf<String, Customer>()
    /** Orders by customer id, each as the JSON the SDK posted, with the status the server gave it. */
    val orders = linkedMapOf<String, MutableList<JsonObject>>()
    val activityReports = JsonArray()

    /** Sent as "x-localz-spotzupd" on Selravik responses: when the project's data last changed. */
    var projectDataModifiedDate: String = dateFormat().format(Date())

    private val gson = Gson()
    private var nextId = 1

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400, "no url")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        if (request.getHeader("Authorization").isNullOrEmpty()) return status(401, "Unauthorized")
        val path = segments.drop(1)
        val answer = when (segments.firstOrNull()) {
            "selravik" -> selravik(request, path)
            "spotzpush" -> push(request, path)
            "cnc" -> cnc(request, path, url.queryParameter("includeCompleted") == "true")
            else -> null
        }
        return answer ?: status(404, "no such endpoint")
    }

    private fun selravik(request: RecordedRequest, path: List<String>): MockResponse? {
        val method = request.method
        val deviceId = request.getHeader("x-localz-deviceid")
        val answer = when {
            path == listOf("v1", "devices") && method == "POST" -> {
                val id = newId("device")
                devices[id] = body(request)
                json(JsonObject().apply { addProperty("deviceId", id) })
            }
            path == listOf("v1", "devices") && method == "PUT" -> {
                val device = deviceId?.let { devices[it] } ?: return status(406, "Device not found", "409")
                body(request).entrySet().forEach { (key, value) -> device.add(key, value) }
                json(JsonObject().apply { addProperty("deviceId", deviceId) })
            }
            path == listOf("v1", "devices", "identity") -> {
                val device = deviceId?.let { devices[it] } ?: return status(406, "Device not found", "409")
                if (method == "DELETE") device.remove("identity") else device.add("identity", body(request).get("identity"))
                MockResponse().setResponseCode(200)
            }
            path == listOf("v3", "project") -> json(JsonObject().apply {
                addProperty("name", projectIdOf(request))
                add("uuids", JsonArray())
                add("sites", JsonArray())
                add("spots", JsonArray())
                add("config", JsonObject())
            })
            path == listOf("v2", "project", "data") -> json(JsonObject())
            path == listOf("v1", "project", "check") -> MockResponse().setResponseCode(200)
            path == listOf("v1", "project", "geofences") -> json(JsonObject().apply {
                add("sites", JsonArray())
                add("spots", JsonArray())
            })
            path == listOf("v1", "site") -> json(JsonObject())
            path.size == 4 && path[0] == "v1" && path[1] == "sites" && path[3] == "selravik" ->
                json(JsonObject().apply { add("selravik", JsonArray()) })
            path == listOf("v1", "report") && method == "POST" -> {
                activityReports.add(body(request))
                json(JsonObject())
            }
            else -> null
        }
        return answer?.addHeader("x-localz-spotzupd", projectDataModifiedDate)
    }

    private fun push(request: RecordedRequest, path: List<String>): MockResponse? {
        // /v1/projects/{projectId}/devices[/{deviceId}[/respond/{feedbackId}]]
        if (path.size < 4 || path[0] != "v1" || path[1] != "projects" || path[3] != "devices") return null
        val projectId = path[2]
        return when {
            path.size == 4 && request.method == "POST" -> {
                val device = body(request)
                // A device that keeps the id its app gave is filed under that id (sent as
                // x-localz-deviceid); one that sends none gets no id from the server either.
                val provided = device.get("useProvidedDeviceId")?.asBoolean == true
                val id = if (provided) request.getHeader("x-localz-deviceid") else newId("push")
                if (id != null) pushDevices["$projectId/$id"] = device
                json(JsonObject().apply { addProperty("deviceId", id) })
            }
            path.size == 5 && request.method == "PUT" -> {
                val device = pushDevices["$projectId/${path[4]}"] ?: return status(404, "Device not found")
                body(request).entrySet().forEach { (key, value) -> device.add(key, value) }
                json(JsonObject().apply { addProperty("deviceId", path[4]) })
            }
            path.size == 7 && path[5] == "respond" -> {
                pushDevices["$projectId/${path[4]}"] ?: return status(404, "Device not found")
                json(JsonObject())
            }
            else -> null
        }
    }

    private fun cnc(request: RecordedRequest, path: List<String>, includeCompleted: Boolean): MockResponse? {
        // /v1/projects/{projectId}/...
        if (path.size < 4 || path[0] != "v1" || path[1] != "projects") return null
        val projectId = path[2]
        val rest = path.drop(3)
        val method = request.method
        return when {
            rest == listOf("customers", "registration") && method == "POST" -> {
                val body = body(request)
                val userName = body.string("userName") ?: body.string("email")
                if (customers.values.any { it.projectId == projectId && it.userName == userName }) {
                    return status(409, "Customer already registered")
                }
                val customer = Customer(newId("customer"), projectId, userName, body.string("email"),
                    body.string("password"), body.getAsJsonObject("specific"))
                customers[customer.customerId] = customer
                json(customerJson(customer))
            }
            rest == listOf("customers", "login") && method == "POST" -> {
                val body = body(request)
                val customer = customers.values.firstOrNull {
                    it.projectId == projectId && it.userName == body.string("userName")
                } ?: return status(404, "Customer not found")
                if (customer.password != body.string("password")) return status(401, "Wrong password")
                json(customerJson(customer))
            }
            rest.size >= 2 && rest[0] == "customers" -> {
                val customer = customers[rest[1]]?.takeIf { it.projectId == projectId }
                    ?: return status(404, "Customer not found")
                customerPath(request, customer, rest.drop(2), includeCompleted)
            }
            rest.size >= 3 && rest[0] == "orders" -> {
                val order = orders.values.flatten().firstOrNull { it.string("orderNumber") == rest[1] }
                    ?: return status(404, "Order not found")
                when {
                    rest[2] == "checkin" && method == "PUT" -> {
                        val body = body(request)
                        order.addProperty("selectedPickupId", body.string("pickupId"))
                        order.addProperty("orderStatus", "HANDOVER")
                        json(JsonObject())
                    }
                    rest[2] == "feedbacks" && method == "POST" -> {
                        order.add("feedback", body(request))
                        json(JsonObject())
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun customerPath(request: RecordedRequest, customer: Customer, rest: List<String>,
                             includeCompleted: Boolean): MockResponse? {
        val method = request.method
        val customerOrders = orders.getOrPut(customer.customerId) { mutableListOf() }
        return when {
            rest.isEmpty() && method == "PUT" -> {
                val body = body(request)
                customer.password = body.string("password") ?: customer.password
                customer.specific = body.getAsJsonObject("specific") ?: customer.specific
                json(customerJson(customer))
            }
            rest == listOf("logout") && method == "DELETE" -> json(JsonObject())
            rest == listOf("activities") && method == "POST" -> json(JsonObject())
            rest == listOf("orders") && method == "GET" -> json(JsonObject().apply {
                add("orders", JsonArray().apply {
                    customerOrders
                        .filter { includeCompleted || it.string("orderStatus") != "COMPLETE" }
                        .forEach { add(it) }
                })
            })
            rest == listOf("orders") && method == "POST" -> {
                val order = body(request)
                val number = order.string("orderNumber") ?: newId("order")
                customerOrders.removeAll { it.string("orderNumber") == number }
                order.addProperty("orderNumber", number)
                if (order.string("orderStatus") == null) order.addProperty("orderStatus", "PENDING")
                customerOrders.add(order)
                json(JsonObject().apply {
                    addProperty("orderNumber", number)
                    addProperty("orderStatus", order.string("orderStatus"))
                })
            }
            rest.size == 2 && rest[0] == "orders" && method == "DELETE" -> {
                if (!customerOrders.removeAll { it.string("orderNumber") == rest[1] }) return status(404, "Order not found")
                json(JsonObject())
            }
            rest.size == 3 && rest[0] == "orders" && rest[2] == "comments" && method == "POST" -> {
                val order = customerOrders.firstOrNull { it.string("orderNumber") == rest[1] }
                    ?: return status(404, "Order not found")
                val comments = order.getAsJsonArray("comments") ?: JsonArray().also { order.add("comments", it) }
                comments.add(body(request))
                json(JsonObject())
            }
            rest.size == 3 && rest[0] == "locations" && rest[2] == "attribute" && method == "PUT" -> {
                customerOrders.filter { it.getAsJsonObject("location")?.string("locationId") == rest[1] }
                    .forEach { it.add("attribute", body(request).get("attribute")) }
                json(JsonObject())
            }
            else -> null
        }
    }

    private fun projectIdOf(request: RecordedRequest): String? = request.getHeader("Authorization")
        ?.removePrefix("Basic ")
        ?.let { String(java.util.Base64.getDecoder().decode(it)).substringBefore(':') }

    private fun customerJson(customer: Customer) = JsonObject().apply {
        addProperty("customerId", customer.customerId)
        customer.specific?.let { add("specific", it) }
    }

    private fun newId(kind: String) = "$kind-${nextId++}"

    private fun body(request: RecordedRequest): JsonObject {
        val text = request.body.readUtf8()
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun json(body: JsonObject) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun status(code: Int, message: String, errorCode: String? = null) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(JsonObject().apply {
            addProperty("message", message)
            addProperty("statusCode", code.toString())
            errorCode?.let { addProperty("code", it) }
        }))

    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
}
