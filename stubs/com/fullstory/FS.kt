// Stand-in for the FullStory session API (FullStory is not served): the session, its user, user
// vars and custom events are kept in memory.
package com.fullstory

import java.util.UUID

object FS {

    class Event(val name: String, val properties: Map<String, Any?>)

    var sessionId: String? = null
        private set
    var userId: String? = null
        private set
    val userVars = mutableMapOf<String, Any?>()
    val events = mutableListOf<Event>()
    private val readyListeners = mutableListOf<FSOnReadyListener>()

    @JvmStatic
    fun restart() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
            readyListeners.forEach { it.onReady(FSSessionData("https://fullstory.invalid/session/$sessionId")) }
        }
    }

    @JvmStatic
    fun shutdown() {
        sessionId = null
    }

    @JvmStatic
    fun identify(uid: String?) {
        userId = uid
    }

    @JvmStatic
    fun setUserVars(vars: Map<String, Any?>) {
        userVars.putAll(vars)
    }

    @JvmStatic
    fun event(name: String, properties: Map<String, Any?>) {
        if (sessionId != null) events += Event(name, properties.toMap())
    }

    /**
     * Called now when a session is running, else when the next one starts.
     */
    @JvmStatic
    fun setReadyListener(listener: FSOnReadyListener) {
        readyListeners += listener
        sessionId?.let { listener.onReady(FSSessionData("https://fullstory.invalid/session/$it")) }
    }
}
