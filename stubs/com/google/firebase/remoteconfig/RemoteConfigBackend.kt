// Stand-in for the Remote Config backend (no Firebase project is reachable): the published
// template in memory. Publishing a template sends a real-time update to the registered clients.
package com.google.firebase.remoteconfig

object RemoteConfigBackend {

    private var template = mapOf<String, String>()
    private val clients = mutableSetOf<FirebaseRemoteConfig>()

    @Synchronized
    fun template(): Map<String, String> = template

    fun publish(values: Map<String, String>) {
        synchronized(this) { template = values.toMap() }
        synchronized(clients) { clients.toList() }.forEach { it.onTemplatePublished() }
    }

    internal fun register(client: FirebaseRemoteConfig) {
        synchronized(clients) { clients.add(client) }
    }
}
