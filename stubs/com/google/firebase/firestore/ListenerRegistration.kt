// Stand-in for Cloud Firestore's listener registration (firebase-firestore is not served).
package com.google.firebase.firestore

fun interface ListenerRegistration {
    fun remove()
}
