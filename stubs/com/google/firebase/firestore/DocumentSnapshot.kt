// Stand-in for Cloud Firestore's document snapshot (firebase-firestore is not served): the fields
// of one document at one moment.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?,
) {
    fun exists(): Boolean = fields != null

    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>?
        get() = fields?.toMap() as Map<String, Any>?

    fun get(field: String): Any? = fields?.get(field)

    fun <T> get(field: String, valueType: Class<T>): T? = valueType.cast(get(field))
}
