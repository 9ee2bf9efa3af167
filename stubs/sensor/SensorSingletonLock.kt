// Stand-in for Akamai Bot Manager's public facade class (its SDK is not served): the app only takes this class's
// lock, outside SensorDataProvider's, around starting the sensor and reading its data.
package sensor

object SensorSingletonLock
