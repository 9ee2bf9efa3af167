// Stand-in for the app's backends (mobile API, e-receipt API): one in-memory server on okhttp's
// MockWebServer. Each backend is served under a first path segment naming its host (see network.BaseUrls);
// requests it does not serve go to the Dispatcher given as fallback (e.g. the vendor API's).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BackendServer(var fallback: Dispatcher? = null) : Dispatcher() {

    class Customer(val shopperId: String, val firstName: String, val lastName: String, val storeId: String)
    class Article(val sku: String, val name: String, val unit: String, val price: Double, val special: Double)
    class StoreSpecials(val storeName: String, val categories: MutableMap<String, MutableList<Article>> = linkedMapOf())
    class TrolleyLine(val sku: String, var quantity: Double, val unit: String?, var lastUpdated: String)
    class Order(val number: String, var status: String)

    /** What the server holds; tests and runs fill it. */
    var customer: Customer? = null
    val specials = linkedMapOf<String, StoreSpecials>()
    val trolley = linkedMapOf<String, TrolleyLine>()
    val orders = linkedMapOf<String, Order>()
    var listsVersion = "1"
    val popularItems = JsonArray()
    val suggestions = JsonArray()

    private val gson = Gson()
    private var server: MockWebServer? = null

    /** Starts serving on this machine; returns the address to give network.BaseUrls.override. */
    fun start(): String {
        val started = MockWebServer().also { it.dispatcher = this; it.start() }
        server = started
        return started.url("/").toString()
    }

    fun stop() {
        server?.shutdown()
        server = null
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400, "no url")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val host = segments.firstOrNull()
        val path = segments.drop(1)
        val answer = when (host) {
            MOBILE_API -> mobileApi(request, path)
            else -> null
        }
        return answer ?: fallback?.dispatch(request) ?: status(404, "no such endpoint")
    }

    private fun mobileApi(request: RecordedRequest, path: List<String>): MockResponse? {
        val method = request.method
        return when {
            method == "GET" && path == listOf("v1", "customer") -> {
                val c = customer ?: return status(401, "not signed in")
                json(JsonObject().apply {
                    addProperty("localzLogin", c.shopperId)
                    addProperty("firstName", c.firstName)
                    addProperty("lastName", c.lastName)
                    addProperty("shopperId", c.shopperId)
                    add("preferredSite", JsonObject().apply { addProperty("id", c.storeId) })
                })
            }
            method == "POST" && path == listOf("v1", "trolley", "items") -> addToTrolley(request)
            method == "GET" && path.size == 4 && path[1] == "stores" && path[3] == "specials" ->
                storeSpecials(path[2], request.requestUrl?.queryParameter("type"))
            method == "GET" && path == listOf("v1", "lists", "version") ->
                json(JsonObject().apply { addProperty("version", listsVersion) })
            method == "GET" && path == listOf("v1", "lists", "popular") ->
                json(JsonObject().apply { add("categories", popularItems); addProperty("version", listsVersion) })
            method == "GET" && path == listOf("v1", "lists", "suggestions") ->
                json(JsonObject().apply { add("categories", suggestions); addProperty("version", listsVersion) })
            method == "DELETE" && path.size == 3 && path[1] == "orders" -> {
                val order = orders[path[2]] ?: return status(404, "no order ${path[2]}")
                if (order.status == "Cancelled") return status(400, "order already cancelled")
                order.status = "Cancelled"
                MockResponse().setResponseCode(204)
            }
            else -> null
        }
    }

    private fun addToTrolley(request: RecordedRequest): MockResponse {
        if (customer == null) return status(401, "not signed in")
        val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
            ?: return status(400, "body is no JSON object")
        val sku = body.get("sku")?.takeIf { it.isJsonPrimitive }?.asString
        val quantity = body.get("quantity")?.takeIf { it.isJsonPrimitive }?.asDouble
        if (sku.isNullOrEmpty() || quantity == null || quantity < 0) return status(400, "sku and quantity are required")
        if (specials.values.none { s -> s.categories.values.any { list -> list.any { it.sku == sku } } }) {
            return status(404, "no article $sku")
        }
        val now = timestamp(Date())
        val unit = body.get("uom")?.takeIf { it.isJsonPrimitive }?.asString
        val line = if (quantity == 0.0) {
            trolley.remove(sku)
            TrolleyLine(sku, 0.0, unit, now)
        } else {
            trolley.getOrPut(sku) { TrolleyLine(sku, quantity, unit, now) }.also {
                it.quantity = quantity
                it.lastUpdated = now
            }
        }
        return json(JsonObject().apply {
            addProperty("isSuccessful", true)
            add("context", JsonObject())
            add("itemAdded", JsonObject().apply {
                addProperty("added", now)
                addProperty("lastUpdated", line.lastUpdated)
                addProperty("quantity", line.quantity)
                addProperty("sku", line.sku)
                addProperty("unit", line.unit)
            })
        })
    }

    private fun storeSpecials(storeId: String, type: String?): MockResponse {
        if (type.isNullOrEmpty()) return status(400, "type is required")
        val held = specials[storeId] ?: return status(404, "no store $storeId")
        val categories = JsonArray()
        var savings = 0.0
        held.categories.forEach { (name, articles) ->
            categories.add(JsonObject().apply {
                addProperty("categoryName", name)
                add("articles", JsonArray().apply {
                    articles.forEach { a ->
                        savings += a.price - a.special
                        add(JsonObject().apply {
                            addProperty("unit", a.unit)
                            addProperty("stockCode", a.sku)
                            addProperty("articleDescription", a.name)
                            addProperty("articleImageSmallUri", "")
                            addProperty("articleImageMediumUri", "")
                            addProperty("articleImageLargeUri", "")
                            add("price", JsonObject().apply {
                                addProperty("standardPrice", a.price)
                                addProperty("specialPrice", a.special)
                                addProperty("savings", a.price - a.special)
                            })
                            add("types", JsonArray().apply { add(type) })
                        })
                    }
                })
            })
        }
        return json(JsonObject().apply {
            addProperty("storeName", held.storeName)
            addProperty("totalSavings", savings)
            add("specials", categories)
        })
    }

    private fun json(body: JsonObject) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(body))

    private fun status(code: Int, message: String) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(JsonObject().apply { addProperty("message", message) }))

    private fun timestamp(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    companion object {
        const val MOBILE_API = "mobile-api.grocer.example"
    }
}
