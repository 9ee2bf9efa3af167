// Stand-in for Cloud Firestore's snapshot listener (firebase-firestore is not served).
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
