package network

/**
 * Where the backends are reached. Each base URL the code names (e.g. "https://mobile-api.grocer.example")
 * goes through [of]: unchanged by default; once [override] is set (a run sets the system property
 * backend.url, a test sets the field) every backend is served from that one address, under a first
 * path segment naming the original host.
 */
object BaseUrls {
    @JvmStatic
    var override: String? = System.getProperty("backend.url")

    @JvmStatic
    fun of(baseUrl: String): String {
        val local = override ?: return baseUrl
        return local.trimEnd('/') + "/" + baseUrl.substringAfter("://").trimEnd('/') + "/"
    }
}
