// Stand-in for Cloud Firestore's read source (firebase-firestore is not served).
package com.google.firebase.firestore

enum class Source { DEFAULT, SERVER, CACHE }
