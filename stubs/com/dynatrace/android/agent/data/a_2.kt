// Stand-in for the Dynatrace agent's session (Dynatrace is not served): the current session, the
// event types its privacy settings allow (i) and the user tag it carries (e).
package com.dynatrace.android.agent.data

import com.dynatrace.android.agent.EventType

class a_2 private constructor() {

    class PrivacyRules(private val allowed: Set<EventType>) {
        fun a(type: EventType): Boolean = type in allowed
    }

    @JvmField
    var e: String? = null

    @JvmField
    val i = PrivacyRules(EventType.values().toSet())

    companion object {
        private var current: a_2? = null

        /**
         * The current session; a new one when [newSession] is true or none has started yet.
         */
        fun c(newSession: Boolean): a_2 =
            current?.takeUnless { newSession } ?: a_2().also { current = it }
    }
}
