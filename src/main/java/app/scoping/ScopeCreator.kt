/*
 * Invoking this creates a Koin scope for one activity and returns it. The scope id joins the
 * activity class's full name with its identity hash, the qualifier is the activity's runtime
 * class, and the activity is the scope's source.
 */
package app.scoping

import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.logger.Level
import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

class ScopeCreator(val activity: ScopeActivity) : () -> Any {
    override fun invoke(): Any {
        val koin = activity.getKoin()
        // The identity hash keeps two live instances of the same activity class from sharing an
        // id.
        val id = "${activity::class.getFullName()}@${System.identityHashCode(activity)}"
        // The scope is qualified by the activity's runtime class
        val qualifier = TypeQualifier(activity::class)
        // The message is built only when debug logging is on.
        if (koin.logger.isAt(Level.DEBUG)) {
            val msg = "!- create scope - id:'$id' q:$qualifier"
            koin.logger.debug(msg)
        }
        @Suppress("OPT_IN_USAGE_ERROR")
        val scope = koin.scopeRegistry.createScope(
            scopeId = id,
            qualifier = qualifier,
            source = activity,
        )
        return scope
    }
}
