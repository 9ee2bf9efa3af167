/*
 * The logz helpers check Logz.isLoggingEnabled before calling the message lambda, so no string is
 * built while logging is off; the receiver form takes its tag from the caller's class.
 */
package com.torberen.sdk.core.logging

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Prints the full stack trace, causes included, into a string.
 */
fun Throwable.asLog(): String {
    val stringWriter = StringWriter(256)
    val printWriter = PrintWriter(stringWriter, false)
    printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}

inline fun Any.logz(logzLevel: LogzLevel = LogzLevel.DEBUG, buildMessage: () -> String) {
    if (Logz.isLoggingEnabled) {
        Logz.doLog(logzLevel = logzLevel, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = buildMessage())
    }
}

@PublishedApi
internal fun Any.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(): String {
    val fullClassName = javaClass.name
    // Simple name of the outermost class, without the file class suffix
    val outerClassSimpleName = fullClassName.substringBefore('$').substringAfterLast('.', "")
    // For example, com.a.UtilKt$run$1 gives UtilKt and then Util; a class name with no dot gives
    // an empty string, so the full name is used.
    return if (outerClassSimpleName.isEmpty()) fullClassName else outerClassSimpleName.removeSuffix("Kt")
}

inline fun logz(tag: String, logzLevel: LogzLevel = LogzLevel.DEBUG, buildMessage: () -> String) {
    if (Logz.isLoggingEnabled) {
        Logz.doLog(logzLevel = logzLevel, tag = tag, message = buildMessage())
    }
}
