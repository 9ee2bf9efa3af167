// Stand-in for FullStory's session data (FullStory is not served).
package com.fullstory

class FSSessionData(val currentSessionURL: String)
