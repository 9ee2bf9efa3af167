// Stand-in for the app's backends (mobile API, rewards API, e-receipt API, GraphQL ETA): one in-memory server on okhttp's
// MockWebServer. Each backend is served under a first path segment naming its host (see network.BaseUrls),
// except the rewards API, whose paths are absolute (/mobile/api/v1/edr/...);
// requests it does not serve go to the Dispatcher given as fallback: by default the vendor API's (backend.vendor).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import backend.vendor.VendorDispatcher
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Answers HTTP requests from in-memory state that tests fill and then read back. Each handler
 * matches on method and path. A null answer goes to the fallback and then becomes a 404, but the
 * rewards and receipt handlers answer 401 to every path while customer is null. Errors come back
 * as JSON with a message field. A DELETE of a held order sets it to Cancelled and, when there is a
 * customer, rewrites the customer's UserOrders cloud document. A notify needs the order's pickup
 * key, and a quantity of zero drops the trolley line. For example, 4500 points at 2000 per voucher
 * give 2 vouchers, with 500 earned and 1500 to go.
 */
class BackendServer(var fallback: Dispatcher? = VendorDispatcher()) : Dispatcher() {

    class Customer(val shopperId: String, val firstName: String, val lastName: String, val storeId: String, val uniqueId: String = shopperId)
    class Store(val id: String, val name: String, val suburb: String, val latitude: Double = 0.0, val longitude: Double = 0.0)
    class Article(val sku: String, val name: String, val unit: String, val price: Double, val special: Double, val aisle: String? = null, val barcode: String? = null,
                  val min: Double = 1.0, val max: Double = 100.0, val increment: Double = 1.0)
    class StoreSpecials(val storeName: String, val categories: MutableMap<String, MutableList<Article>> = linkedMapOf())
    class TrolleyLine(val sku: String, var quantity: Double, val unit: String?, var lastUpdated: String)
    class Order(val number: String, var status: String, val pickupOrderKey: String? = null, var waitTimeMins: Int? = null)
    class Boost(val id: String, val heading: String, val product: Boolean, var status: String = "NotActivated")
    class Receipt(val id: String, val card: String, val storeName: String, val dateLabel: String, val total: String, val points: String)

    /** What the server holds; tests and runs fill it. */
    var customer: Customer? = null
    val stores = linkedMapOf<String, Store>()
    /** Tokens handed out for signing in to the cloud store. */
    val syncTokens = mutableListOf<String>()
    val specials = linkedMapOf<String, StoreSpecials>()
    val trolley = linkedMapOf<String, TrolleyLine>()
    val orders = linkedMapOf<String, Order>()
    /** Order details (items, categories, fees) by external order number. */
    val orderDetails = linkedMapOf<String, JsonObject>()
    var listsVersion = "1"
    val popularItems = JsonArray()
    val suggestions = JsonArray()
    /** Rewards: points balance, card (null: none yet) and boosts. */
    var points = 0
    var pointsPerVoucher = 2000
    var dollarsPerVoucher = 15f
    var rewardsCard: String? = null
    val boosts = mutableListOf<Boost>()
    /** E-receipts, newest first; details by "orderSeq/receiptSeq", as the API sends them (receiptDate: yyyy-MM-dd'T'HH:mm:ss'Z', UTC). */
    val receipts = mutableListOf<Receipt>()
    val receiptDetails = linkedMapOf<String, JsonObject>()
    var printReceipts = false
    /** Delivery ETAs by track, served as the GraphQL subscription (websocket). */
    val eta = EtaSubscriptions()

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

    /** One request at a time is served from what the server holds; the fallback, outside that lock, keeps its own. */
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400, "no url")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val host = segments.firstOrNull()
        val path = segments.drop(1)
        val answer = synchronized(this) {
            if (segments.take(3) == listOf("mobile", "api", "v1") && segments.getOrNull(3) == "edr") {
                rewardsApi(request, segments.drop(4))
            } else when (host) {
                MOBILE_API -> mobileApi(request, path)
                ETA_API -> MockResponse().withWebSocketUpgrade(eta)
                SHOP_API -> if (path.take(2) == listOf("payments", "e-receipt")) receiptApi(request, path.drop(2)) else null
                else -> null
            }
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
                    addProperty("customerUniqueidentifier", c.uniqueId)
                    add("preferredSite", JsonObject().apply { addProperty("id", c.storeId) })
                })
            }
            method == "GET" && path == listOf("v1", "customer", "sync-token") -> {
                val c = customer ?: return status(401, "not signed in")
                // A custom token as the cloud store's sign-in reads it: a JWT whose "uid" claim is the customer.
                val claims = """{"uid":"${c.shopperId}","jti":"${UUID.randomUUID()}"}"""
                val token = "eyJhbGciOiJub25lIn0." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".sig"
                syncTokens += token
                json(JsonObject().apply { addProperty("token", token) })
            }
            method == "DELETE" && path == listOf("v1", "customer") -> {
                customer ?: return status(401, "not signed in")
                customer = null
                trolley.clear()
                MockResponse().setResponseCode(200)
            }
            method == "GET" && path.size == 4 && path[1] == "orders" && path[3] == "details" ->
                orderDetails[path[2]]?.let { json(it) } ?: status(404, "no order ${path[2]}")
            method == "GET" && path == listOf("v1", "trolley") -> {
                customer ?: return status(401, "not signed in")
                json(JsonObject().apply {
                    addProperty("itemCount", trolley.size)
                    add("items", JsonArray().apply {
                        add(JsonObject().apply {
                            add("products", JsonArray().apply {
                                trolley.values.forEach { line ->
                                    add(JsonObject().apply {
                                        addProperty("sku", line.sku)
                                        addProperty("unit", line.unit)
                                        add("quantity", quantity(line.sku).apply { addProperty("value", line.quantity) })
                                        add("desiredQuantity", JsonObject().apply { addProperty("value", line.quantity) })
                                    })
                                }
                            })
                        })
                    })
                    add("context", trolleyContext())
                })
            }
            method == "POST" && path == listOf("v1", "trolley", "items") -> addToTrolley(request)
            method == "GET" && path.size == 4 && path[1] == "stores" && path[3] == "specials" ->
                storeSpecials(path[2], request.requestUrl?.queryParameter("type"))
            method == "GET" && path == listOf("v1", "stores") -> {
                val query = request.requestUrl?.queryParameter("q")?.trim().orEmpty()
                val lat = request.requestUrl?.queryParameter("lat")?.toDoubleOrNull()
                val lng = request.requestUrl?.queryParameter("lng")?.toDoubleOrNull()
                if (query.isEmpty() && (lat == null || lng == null)) return status(400, "q or lat/lng is required")
                val found = if (query.isNotEmpty()) stores.values.filter { it.name.contains(query, true) || it.suburb.contains(query, true) }
                    else stores.values.sortedBy { (it.latitude - lat!!) * (it.latitude - lat) + (it.longitude - lng!!) * (it.longitude - lng) }
                json(JsonArray().apply {
                    found.forEach { st ->
                        add(JsonObject().apply {
                            addProperty("id", st.id)
                            addProperty("name", st.name)
                            addProperty("suburb", st.suburb)
                            addProperty("latitude", st.latitude)
                            addProperty("longitude", st.longitude)
                        })
                    }
                })
            }
            method == "GET" && path.size == 4 && path[1] == "stores" && path[3] == "products" ->
                searchProducts(path[2], request.requestUrl?.queryParameter("q").orEmpty())
            method == "GET" && path.size == 3 && path[1] == "barcodes" -> barcodeMatches(path[2])
            method == "POST" && path == listOf("v1", "lists", "item-locations") -> itemLocations(request)
            method == "POST" && path.take(3) == listOf("v1", "pickupx", "notify") && path.size == 4 ->
                pickupNotify(request, path[3])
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
                customer?.let { markCancelled(it.shopperId, path[2]) }
                MockResponse().setResponseCode(204)
            }
            else -> null
        }
    }

    /** As the order system does: the order in the customer's cloud document (UserOrders/<shopper id>) is marked cancelled. */
    private fun markCancelled(shopperId: String, extOrderNumber: String) {
        val document = FirebaseFirestore.getInstance().collection("UserOrders").document(shopperId)
        @Suppress("UNCHECKED_CAST")
        val held = document.get().result.get("orders") as? List<Map<String, Any?>> ?: return
        document.set(mapOf("orders" to held.map { if (it["extOrderNumber"] == extOrderNumber) it + ("isCancelled" to true) else it }))
    }

    private fun rewardsApi(request: RecordedRequest, path: List<String>): MockResponse? {
        if (customer == null) return status(401, "not signed in")
        val method = request.method
        return when {
            method == "GET" && path == listOf("points") -> {
                val vouchers = points / pointsPerVoucher
                val earned = points % pointsPerVoucher
                json(JsonObject().apply {
                    addProperty("pointsPerVoucher", pointsPerVoucher)
                    addProperty("pointsUntilNextVoucher", pointsPerVoucher - earned)
                    addProperty("pointsEarnedForVoucher", earned)
                    addProperty("redeemablePoints", vouchers * pointsPerVoucher)
                    addProperty("redeemableVoucherCount", vouchers)
                    addProperty("redeemablePointsAsVoucherDollars", vouchers * dollarsPerVoucher)
                    addProperty("dollarsPerVoucher", dollarsPerVoucher)
                })
            }
            method == "GET" && path == listOf("card") -> {
                val card = rewardsCard ?: return status(404, "no rewards card")
                json(JsonObject().apply {
                    addProperty("cardNumber", card)
                    addProperty("cvvCode", card.takeLast(3))
                    addProperty("barcodeImage", "")
                    addProperty("isEDRPlus", false)
                })
            }
            method == "GET" && path == listOf("boost") -> json(boostsJson())
            method == "POST" && path == listOf("boost") -> {
                boosts.forEach { it.status = "Activated" }
                json(boostsJson())
            }
            method == "GET" && path == listOf("boost", "carousel") -> {
                val open = boosts.filter { it.status != "Activated" }
                json(JsonObject().apply {
                    addProperty("hasBoosts", open.isNotEmpty())
                    addProperty("boostCount", open.size)
                    add("boosts", JsonArray().apply { open.forEach { add(boostJson(it)) } })
                })
            }
            method == "POST" && path.size == 2 && path[0] == "boost" -> {
                val boost = boosts.firstOrNull { it.id == path[1] } ?: return status(404, "no boost ${path[1]}")
                boost.status = "Activated"
                json(JsonObject().apply {
                    addProperty("isAllBoosted", boosts.all { it.status == "Activated" })
                    addProperty("id", boost.id)
                    addProperty("ctaLabel", ctaLabel(boost))
                    addProperty("ctaRedirectUrl", "")
                    addProperty("boostStatus", boost.status)
                })
            }
            else -> null
        }
    }

    /** The boost's button: activate it, or once activated, shop it. */
    private fun ctaLabel(b: Boost) = if (b.status == "Activated") "Shop now" else "Boost"

    private fun boostJson(b: Boost) = JsonObject().apply {
        addProperty("id", b.id)
        addProperty("headingText", b.heading)
        addProperty("shortDescriptionText", b.heading)
        addProperty("detailedDescriptionText", b.heading)
        addProperty("rangeItems", 0)
        addProperty("totalLimit", 0)
        addProperty("endDateUtc", "")
        addProperty("imageUrl", "")
        addProperty("termsAndConditions", "")
        addProperty("ctaLabel", ctaLabel(b))
        addProperty("ctaRedirectUrl", "")
        addProperty("boostStatus", b.status)
        addProperty("boostType", if (b.product) "Product" else "Other")
    }

    private fun boostsJson(): JsonObject {
        fun group(list: List<Boost>, counts: Boolean) = JsonObject().apply {
            addProperty("isAllBoosted", list.all { it.status == "Activated" })
            addProperty("hasBoosts", list.isNotEmpty())
            if (counts) {
                addProperty("boostCount", list.size)
                addProperty("refreshCount", 0)
            }
            add("boosts", JsonArray().apply { list.forEach { add(boostJson(it)) } })
        }
        return JsonObject().apply {
            addProperty("isAllBoosted", boosts.all { it.status == "Activated" })
            add("productOffers", group(boosts.filter { it.product }, true))
            add("otherOffers", group(boosts.filter { !it.product }, false))
        }
    }

    private fun receiptApi(request: RecordedRequest, path: List<String>): MockResponse? {
        if (customer == null) return status(401, "not signed in")
        return when {
            request.method == "GET" && path == listOf("receipts") -> {
                val limit = request.requestUrl?.queryParameter("limit")?.toIntOrNull()
                    ?: return status(400, "limit is required")
                if (receipts.isEmpty()) return status(404, "no receipts")
                json(JsonArray().apply {
                    receipts.take(limit).forEach { r ->
                        add(JsonObject().apply {
                            addProperty("receiptId", r.id)
                            addProperty("card", r.card)
                            addProperty("storeName", r.storeName)
                            addProperty("receiptDateLabel", r.dateLabel)
                            addProperty("total", r.total)
                            addProperty("pointsEarned", r.points)
                        })
                    }
                })
            }
            request.method == "GET" && path.size == 3 && path[0] == "receipts" ->
                receiptDetails["${path[1]}/${path[2]}"]?.let { json(it) } ?: status(404, "no receipt ${path[1]}/${path[2]}")
            request.method == "GET" && path == listOf("preferences") ->
                json(JsonObject().apply { addProperty("isDigitalReceiptEnabled", !printReceipts) })
            request.method == "PUT" && path == listOf("preferences") -> {
                val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
                val value = body?.get("value")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
                if (body?.get("id")?.takeIf { it.isJsonPrimitive }?.asString != "ReceiptPrintEnabled" || value == null) {
                    return status(400, "unknown preference")
                }
                printReceipts = value
                MockResponse().setResponseCode(200)
            }
            else -> null
        }
    }

    /** Every held article with that barcode, in any store; none is an empty list. */
    private fun barcodeMatches(barcode: String): MockResponse {
        val found = specials.values.flatMap { it.categories.values.flatten() }.filter { it.barcode == barcode }.distinctBy { it.sku }
        return json(JsonObject().apply {
            add("articleMatches", JsonArray().apply {
                found.forEach { a ->
                    add(JsonObject().apply {
                        addProperty("unit", a.unit)
                        addProperty("articleId", a.sku)
                        addProperty("articleDescription", a.name)
                        addProperty("articleImageSmallUri", "")
                        addProperty("articleImageMediumUri", "")
                        addProperty("articleImageLargeUri", "")
                    })
                }
            })
        })
    }

    /**
     * Places each list item at the aisle of the store's article with its article id, else of the first article whose
     * name holds the item's name; items found in no aisle are left out. Aisles and items keep the request's order.
     */
    private fun itemLocations(request: RecordedRequest): MockResponse {
        val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
            ?: return status(400, "body is no JSON object")
        val siteId = body.get("site_id")?.takeIf { it.isJsonPrimitive }?.asString ?: return status(400, "site_id is required")
        val articles = specials[siteId]?.categories?.values?.flatten() ?: return status(404, "no store $siteId")
        val aisles = linkedMapOf<String, MutableList<String>>()
        body.getAsJsonArray("items")?.map { it.asJsonObject }?.forEach { item ->
            val id = item.get("id")?.asString ?: return@forEach
            val articleId = item.get("article_id")?.takeIf { it.isJsonPrimitive }?.asString
            val name = item.get("name")?.asString.orEmpty()
            val article = articles.firstOrNull { articleId != null && it.sku == articleId }
                ?: articles.firstOrNull { name.isNotBlank() && it.name.contains(name, true) }
            article?.aisle?.let { aisles.getOrPut(it) { mutableListOf() } += id }
        }
        return json(JsonObject().apply {
            add("locations", JsonArray().apply {
                aisles.entries.forEachIndexed { index, (aisle, ids) ->
                    add(JsonObject().apply {
                        addProperty("name", aisle)
                        addProperty("order", index)
                        add("items", JsonArray().apply {
                            ids.forEachIndexed { order, id -> add(JsonObject().apply { addProperty("id", id); addProperty("order", order) }) }
                        })
                    })
                }
            })
        })
    }

    private fun searchProducts(storeId: String, query: String): MockResponse {
        if (query.isBlank()) return status(400, "q is required")
        val held = specials[storeId] ?: return status(404, "no store $storeId")
        val found = held.categories.values.flatten().filter { it.name.contains(query, true) }
        if (found.isEmpty()) return status(404, "nothing matches $query")
        return json(JsonObject().apply {
            add("results", JsonArray().apply {
                found.forEach { a ->
                    add(JsonObject().apply {
                        addProperty("unit", a.unit)
                        addProperty("stockCode", a.sku)
                        addProperty("articleDescription", a.name)
                        addProperty("articleImageSmallUri", "")
                        addProperty("articleImageMediumUri", "")
                        addProperty("articleImageLargeUri", "")
                        addProperty("aisle", a.aisle)
                    })
                }
            })
        })
    }

    /** A direct-to-boot customer is on the way ("eta") or has arrived ("arrived"). */
    private fun pickupNotify(request: RecordedRequest, kind: String): MockResponse {
        if (kind != "eta" && kind != "arrived") return status(404, "no such notification")
        val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
            ?: return status(400, "body is no JSON object")
        val number = body.get("extOrderNumber")?.takeIf { it.isJsonPrimitive }?.asString
        val key = body.get("pickupOrderKey")?.takeIf { it.isJsonPrimitive }?.asString
        val order = orders.values.firstOrNull { it.number == number } ?: return status(404, "no order $number")
        if (key == null || key != order.pickupOrderKey) return status(400, "wrong pickup order key")
        if (kind == "eta") {
            order.status = "ON_YOUR_WAY"
        } else {
            order.status = "ARRIVED"
            order.waitTimeMins = body.get("waitTimeMins")?.takeIf { it.isJsonPrimitive }?.asInt
        }
        return MockResponse().setResponseCode(200)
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
            add("context", trolleyContext())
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
                            add("quantity", quantity(a.sku).apply { addProperty("value", trolley[a.sku]?.quantity) })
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

    private fun article(sku: String) = specials.values.flatMap { it.categories.values.flatten() }.firstOrNull { it.sku == sku }

    /** The quantity range a product is sold in: {min, max, increment}. */
    private fun quantity(sku: String) = JsonObject().apply {
        article(sku)?.let { addProperty("min", it.min); addProperty("max", it.max); addProperty("increment", it.increment) }
    }

    /** The trolley's context: its totals, the lines' quantities at their special prices. */
    private fun trolleyContext() = JsonObject().apply {
        val subtotal = trolley.values.sumOf { line -> line.quantity * (article(line.sku)?.special ?: 0.0) }
        add("basketTotals", JsonObject().apply {
            addProperty("subtotal", String.format(Locale.ROOT, "$%.2f", subtotal))
            addProperty("totalItems", trolley.size)
        })
    }

    private fun json(body: JsonElement) = MockResponse()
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
        const val SHOP_API = "api.shop.example"
        const val ETA_API = "ext-customer-portal-server-au.example"
    }
}
