// Stand-in for the Dynatrace agent's configuration types (Dynatrace is not served): the data
// collection level, the instrumentation flavour, and the user privacy options (h_2) with their
// builder (h_2.a_2: a sets the level, b crash reporting, c crash replay, d screen recording).
package com.dynatrace.android.agent.conf

enum class DataCollectionLevel { OFF, PERFORMANCE, USER_BEHAVIOR }

enum class InstrumentationFlavor { PLAIN, JETPACK_COMPOSE }

class h_2(builder: a_2) {
    val dataCollectionLevel: DataCollectionLevel = builder.level
    val crashReportingOptedIn: Boolean = builder.b
    val crashReplayOptedIn: Boolean = builder.c
    val screenRecordOptedIn: Boolean? = builder.d

    class a_2 {
        var level = DataCollectionLevel.OFF
        var b = false
        var c = false
        var d: Boolean? = null

        fun a(level: DataCollectionLevel): a_2 {
            this.level = level
            return this
        }
    }

    override fun toString() =
        "UserPrivacyOptions(level=$dataCollectionLevel, crashReporting=$crashReportingOptedIn, crashReplay=$crashReplayOptedIn)"
}
