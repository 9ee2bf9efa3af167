/*
 * Wraps a string-keyed map that defaults to an empty ConcurrentHashMap.
 */
package app.common.config

import java.util.concurrent.ConcurrentHashMap

data class Properties(val data: Map<String, Any> = ConcurrentHashMap())
