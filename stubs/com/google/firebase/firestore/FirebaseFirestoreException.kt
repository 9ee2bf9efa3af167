// Stand-in for Cloud Firestore's error (firebase-firestore is not served).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { UNAVAILABLE }
}
