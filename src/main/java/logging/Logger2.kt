/*
 * Sends every logging call to Timber at one of four levels: debug, info, warn or error. Each call
 * picks its tree first: a tagged tree when the instance has a tag, otherwise the tree that reaches
 * all planted trees. The constructor is protected, so the companion object (an untagged instance)
 * and its three factory methods are the ways to get a logger, and each factory call builds a new
 * tagged instance. The top-level helpers at the end forward to the companion.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber: `Logger2.log(...)` logs untagged, `Logger2.tag("X")` gives
 * a log whose lines carry the tag X. Errors with a throwable reach every planted [Tree].
 */
open class Logger2 protected constructor(private val tag: String?) {

    /**
     * Timber.tag sets a tag for the next log call only, so the tree is fetched again on every call
     * rather than kept in a field.
     */
    private fun tree(): Timber.Tree = if (tag != null) Timber.tag(tag) else Timber.asTree()

    fun log(message: String, vararg args: Any?) = tree().d(message, *args)

    fun log(t: Throwable?) = tree().d(t)

    fun debug(message: String, vararg args: Any?) = tree().d(message, *args)

    fun d(t: Throwable?, message: String, vararg args: Any?) = tree().d(t, message, *args)

    fun info(message: String, vararg args: Any?) = tree().i(message, *args)

    fun logInfo(message: String, vararg args: Any?) = tree().i(message, *args)

    fun logMessage(message: String, vararg args: Any?) = tree().i(message, *args)

    /**
     * With a throwable this logs at warn level, while the message-only logMessage logs at info.
     */
    fun logMessage(t: Throwable?, message: String, vararg args: Any?) = tree().w(t, message, *args)

    fun warn(message: String, vararg args: Any?) = tree().w(message, *args)

    fun logWarning(message: String, vararg args: Any?) = tree().w(message, *args)

    fun e(message: String, vararg args: Any?) = tree().e(message, *args)

    fun error(message: String, vararg args: Any?) = tree().e(message, *args)

    fun error(t: Throwable?, message: String, vararg args: Any?) = tree().e(t, message, *args)

    fun error(t: Throwable?) = tree().e(t)

    fun logError(t: Throwable?) = tree().e(t)

    fun logError(message: String) = tree().e(message)

    fun logErrorWithMessage(t: Throwable?, message: String) = tree().e(t, message)

    fun logErrorFormat(format: String, vararg args: Any?) = tree().e(format, *args)

    fun logException(t: Throwable?) = tree().e(t)

    fun exception(t: Throwable?) = tree().e(t)

    /**
     * A Timber tree that receives each line without its tag.
     */
    abstract class Tree : Timber.Tree() {
        // Timber calls this four-argument form; it drops the tag, so subclasses implement only the
        // three-argument log below.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = log(priority, message, t)

        protected abstract fun log(priority: Int, message: String, t: Throwable?)
    }

    companion object : Logger2(null) {
        fun tag(tag: String) = Logger2(tag)

        fun withTag(tag: String) = Logger2(tag)

        fun forTag(tag: String) = Logger2(tag)
    }
}

fun logError(t: Throwable?) = Logger2.logError(t)

/**
 * Without a separate JVM name, this extension and the top-level logError above would both compile
 * to a static logError(Throwable) in the same file class and clash.
 */
@JvmName("logThrowable")
fun Throwable.logError() = Logger2.logError(this)
