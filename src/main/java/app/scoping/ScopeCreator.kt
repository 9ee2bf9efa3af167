package app.scoping

import context.KoinContextHolder
import naming.ClassNameFormatter
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.logger.Level
import qualifier.Qualifier

class ScopeCreator(val activity: ScopeActivity) : () -> Any {
    override fun invoke(): Any {
        val koin = KoinContextHolder.get(activity)
        // The identity hash keeps ids distinct for two live instances of the same activity class.
        val id = "${ClassNameFormatter.format(activity::class)}@${System.identityHashCode(activity)}"
        // The scope is qualified by the activity's runtime class
        val qualifier = Qualifier(activity::class)
        // The message is only built when debug logging is enabled.
        if (koin.logger.isAt(Level.DEBUG)) {
            val msg = "!- create scope - id:'$id' q:$qualifier"
            koin.logger.display(msg)
        }
        val scope = koin.registry.createScope(
            scopeId = id,
            qualifier = qualifier,
            source = activity,
        )
        return scope
    }
}
