/*
 * Analytics screens; each one's context data starts with its name under PageName.
 */
package analytics2

import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

abstract class Screen2 {
    abstract val name: String
    open val contextData = ContextData().apply {
        put(ContextDataKey.PageName, name)
    }

    /** The orders list screen. */
    class Orders : Screen2() {
        /**
         * A getter, so name is ready during base init.
         */
        override val name: String get() = "orders"
    }
}
