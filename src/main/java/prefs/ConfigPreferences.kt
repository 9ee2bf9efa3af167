package prefs

import android.content.Context
import app.settings.MutableSettings

/**
 * Local overrides of the remote config settings, kept in their own preferences file; a setting
 * read finds these before the remote values.
 */
class ConfigPreferences(context: Context) : MutableSettings {

    private val preferences = context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE)

    override val all: LinkedHashMap<*, *>
        get() = LinkedHashMap(preferences.all)

    override fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
