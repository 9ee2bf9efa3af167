// Stand-in for the Dynatrace agent's event types (Dynatrace is not served).
package com.dynatrace.android.agent

enum class EventType {
    IDENTIFY_USER,
}
