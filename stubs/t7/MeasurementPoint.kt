// Stand-in for the Dynatrace agent's measurement point (Dynatrace is not served): a time stamp and
// the event sequence number.
package t7

class a_2(val timestamp: Long, val sequenceNumber: Int)
