/*
 * Reads a text asset through the Context's AssetManager line by line and returns it as one string,
 * or null when opening or reading throws an IOException. Line breaks are dropped, because readLine
 * strips them and nothing is appended between lines.
 */
package com.torberen.sdk.core.util

import android.content.Context
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

fun getAssetContent(context: Context, assetName: String): String? {
    val assetManager = context.assets
    var bufferedReader: BufferedReader? = null
    val stringBuilder = StringBuilder()
    val content: InputStream
    try {
        content = assetManager.open(assetName)
        bufferedReader = BufferedReader(InputStreamReader(content))
        // Lines are joined with no separator, so an asset holding "a", a newline and "b" comes
        // back as "ab".
        var str: String? = bufferedReader.readLine()
        while (str != null) {
            stringBuilder.append(str)
            str = bufferedReader.readLine()
        }
    } catch (e: IOException) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.ERROR, "getAssetContent", "Failed to read from asset ${assetName}")
        }
        return null
    } finally {
        // The reader is null if open failed, so nothing is closed then; otherwise it is closed on
        // both the success and error paths, and a failed close is only logged and does not change
        // the result.
        if (bufferedReader != null) {
            try {
                bufferedReader.close()
            } catch (closeException: IOException) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, "getAssetContent", "Failed to close bufferedReader")
                }
            }
        }
    }
    return stringBuilder.toString()
}
