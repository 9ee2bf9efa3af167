// Stand-in for Firebase Remote Config's real-time update (firebase-config is not served).
package com.google.firebase.remoteconfig

class ConfigUpdate internal constructor(val updatedKeys: Set<String>)
