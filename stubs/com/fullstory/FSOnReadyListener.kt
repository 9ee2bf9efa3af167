// Stand-in for FullStory's session-ready callback (FullStory is not served).
package com.fullstory

fun interface FSOnReadyListener {
    fun onReady(data: FSSessionData?)
}
