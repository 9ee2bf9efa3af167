// Stand-in for Cloud Firestore's document reference (firebase-firestore is not served): reads,
// writes and listens through the in-memory FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    fun get(source: Source): Task<DocumentSnapshot> = firestore.read(this, source)

    fun set(data: Any): Task<Void> = firestore.write(this, data, merge = false)

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.write(this, data, options.merge)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(this, listener)
}
