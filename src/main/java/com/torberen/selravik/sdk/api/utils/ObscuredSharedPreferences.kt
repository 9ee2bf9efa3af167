/*
 * Wraps a SharedPreferences so that string values pass through obscure on the way in and reveal on
 * the way out. Every other call goes straight to the delegate. Writes go through the inner Editor,
 * which changes only putString values, and reads go through getString, which reverses them. Both
 * directions use the one key built when the object is created. A string written to the delegate by
 * any other route is still run through reveal when read here, so it must already be in this
 * format.
 */
package com.torberen.selravik.sdk.api.utils

import android.content.SharedPreferences
import android.util.Base64
import com.torberen.sdk.core.ContextProvider
import java.security.MessageDigest

/**
 * SharedPreferences whose string values are kept obscured in the underlying file: each value is
 * XORed with a key derived from the app's package name and stored as Base64. Other value types
 * and the keys are stored as they are.
 */
class ObscuredSharedPreferences(private val delegate: SharedPreferences) : SharedPreferences {

    /**
     * The SHA-256 digest of the package name in UTF-8 is always 32 bytes and is the same on every
     * run of one app, so values written earlier can be revealed later.
     */
    private val key: ByteArray = MessageDigest.getInstance("SHA-256")
        .digest(ContextProvider.applicationContext.packageName.toByteArray(Charsets.UTF_8))

    /**
     * Each byte is XORed with the key byte at its index modulo the key size, so the key repeats
     * every 32 bytes; for example, byte 40 uses key byte 8. Applying xor twice gives back the
     * input, which is why obscure and reveal share it.
     */
    private fun xor(bytes: ByteArray): ByteArray =
        ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() }

    /**
     * A null value stays null, and NO_WRAP keeps the Base64 text free of line breaks.
     */
    private fun obscure(value: String?): String? =
        value?.let { Base64.encodeToString(xor(it.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP) }

    private fun reveal(value: String?): String? =
        value?.let { String(xor(Base64.decode(it, Base64.NO_WRAP)), Charsets.UTF_8) }

    /**
     * Returns the stored values as they are, so strings come back still obscured.
     */
    override fun getAll(): MutableMap<String, *> = delegate.all

    /**
     * Checks contains first, so an absent key yields defValue without passing it through reveal. A
     * present key is read with a null default and then revealed.
     */
    override fun getString(key: String?, defValue: String?): String? =
        if (delegate.contains(key)) reveal(delegate.getString(key, null)) else defValue

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        delegate.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = delegate.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = delegate.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = delegate.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = delegate.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = delegate.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(delegate.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        delegate.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        delegate.unregisterOnSharedPreferenceChangeListener(listener)

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?): SharedPreferences.Editor =
            apply { editor.putString(key, obscure(value)) }

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor =
            apply { editor.putStringSet(key, values) }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor = apply { editor.putInt(key, value) }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor = apply { editor.putLong(key, value) }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = apply { editor.putFloat(key, value) }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor =
            apply { editor.putBoolean(key, value) }

        override fun remove(key: String?): SharedPreferences.Editor = apply { editor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
