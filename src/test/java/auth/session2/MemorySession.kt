/*
 * Gives CustomerSession as a dynamic proxy over one in-memory map. Keyed values, the token under
 * "token", and the banner flag under "enabled" all share that map. isEnabled is true only when
 * true was saved, and any method not listed throws.
 */
package auth.session2

import app.session.CustomerSession
import java.lang.reflect.Proxy

/** The stored session, in memory: keyed values and the token, as the app's local data keeps them. */
fun memorySession(): CustomerSession {
    // The token and the banner flag live in the same map as saveValue keys, so saveValue("token")
    // would replace the token.
    val values = mutableMapOf<String, Any?>()
    // Setters return null, which is what a Unit or void method needs from the handler.
    return Proxy.newProxyInstance(CustomerSession::class.java.classLoader, arrayOf(CustomerSession::class.java)) { _, method, args ->
        when (method.name) {
            "saveValue" -> { values[args[0] as String] = args[1]; null }
            "loadValue" -> values[args[0]]
            "removeValue" -> { values.remove(args[0]); null }
            "saveToken" -> { values["token"] = args[0]; null }
            "getToken" -> values["token"]
            "setShowBanner" -> { values["enabled"] = args[0]; null }
            "isEnabled" -> values["enabled"] == true
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CustomerSession
}
