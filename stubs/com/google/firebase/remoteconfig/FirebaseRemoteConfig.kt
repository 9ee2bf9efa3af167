// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): defaults
// from an XML resource, values fetched from the in-memory RemoteConfigBackend and activated,
// real-time updates passed to ConfigUpdateListeners.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, String>()
    private var fetched: Map<String, String>? = null
    private var active = mapOf<String, String>()
    private var lastFetchMillis = 0L
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val updateListeners = mutableListOf<ConfigUpdateListener>()

    /** Reads a defaults map resource: entry elements of key and value. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = application().resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> if (parser.name == "key") key = "" else if (parser.name == "value") value = ""
                XmlPullParser.TEXT -> if (value != null) value = parser.text else if (key == "") key = parser.text.trim()
                XmlPullParser.END_TAG -> if (parser.name == "value") {
                    key?.let { defaults[it] = value.orEmpty() }
                    key = null
                    value = null
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches unless the last fetch is younger than the minimum interval, then activates. */
    fun fetchAndActivate(): Task<Boolean> {
        synchronized(this) {
            val now = System.currentTimeMillis()
            if (fetched == null || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
                fetch(now)
            }
            val changed = fetched != active
            active = fetched ?: active
            return Tasks.forResult(changed)
        }
    }

    /**
     * Firebase returns a ConfigUpdateListenerRegistration whose remove() stops the updates; here
     * nothing is returned, so a listener added stays registered.
     */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        synchronized(updateListeners) { updateListeners.add(listener) }
        RemoteConfigBackend.register(this)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getKeysByPrefix(prefix: String): Set<String> = (active.keys + defaults.keys).filter { it.startsWith(prefix) }.toSet()

    /** A new template was published: it is fetched at once and the listeners hear which keys changed. */
    internal fun onTemplatePublished() {
        val updated = synchronized(this) {
            val before = fetched ?: active
            fetch(System.currentTimeMillis())
            val after = fetched.orEmpty()
            (before.keys + after.keys).filter { before[it] != after[it] }.toSet()
        }
        if (updated.isEmpty()) return
        synchronized(updateListeners) { updateListeners.toList() }.forEach {
            TaskExecutors.MAIN_THREAD.execute { it.onUpdate(ConfigUpdate(updated)) }
        }
    }

    private fun fetch(now: Long) {
        fetched = RemoteConfigBackend.template()
        lastFetchMillis = now
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        private fun application(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
