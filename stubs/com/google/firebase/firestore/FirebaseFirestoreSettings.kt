// Stand-in for Cloud Firestore's settings (firebase-firestore is not served).
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(val cacheSizeBytes: Long, val isPersistenceEnabled: Boolean) {

    class Builder {
        private var cacheSizeBytes = 100L * 1024 * 1024
        var isPersistenceEnabled = true

        /**
         * Firestore throws for sizes under 1 MiB other than CACHE_SIZE_UNLIMITED; nothing is
         * checked here.
         */
        fun setCacheSizeBytes(value: Long): Builder = apply { cacheSizeBytes = value }

        fun build() = FirebaseFirestoreSettings(cacheSizeBytes, isPersistenceEnabled)
    }

    companion object {
        const val CACHE_SIZE_UNLIMITED = -1L
    }
}
