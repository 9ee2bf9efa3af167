// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): one in-memory
// database, which is both server and local cache. Documents written are read back and reach the
// snapshot listeners of their path, on the main thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier

class FirebaseFirestore private constructor() {

    private val documents = mutableMapOf<String, Map<String, Any?>>()
    private val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()
    private var started = false
    private var networkEnabled = true

    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()
        set(value) {
            // Only collection() marks the instance started here, whereas in Firestore other calls,
            // enableNetwork and disableNetwork among them, also lock the settings against change.
            check(!started) { "FirebaseFirestore has already been started and its settings can no longer be changed." }
            field = value
        }

    fun collection(collectionPath: String): CollectionReference {
        started = true
        return CollectionReference(this, collectionPath)
    }

    fun enableNetwork(): Task<Void> {
        networkEnabled = true
        return Tasks.forResult(null)
    }

    fun disableNetwork(): Task<Void> {
        networkEnabled = false
        return Tasks.forResult(null)
    }

    internal fun read(reference: DocumentReference, source: Source): Task<DocumentSnapshot> {
        if (source == Source.SERVER && !networkEnabled) {
            return Tasks.forException(
                FirebaseFirestoreException("The network is disabled.", FirebaseFirestoreException.Code.UNAVAILABLE),
            )
        }
        return Tasks.forResult(snapshot(reference))
    }

    internal fun write(reference: DocumentReference, data: Any, merge: Boolean): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        val fields = encode(data) as Map<String, Any?>
        synchronized(documents) {
            // A merge here replaces each top-level field whole, while Firestore's
            // SetOptions.merge() also merges nested maps field by field.
            documents[reference.path] = if (merge) documents[reference.path].orEmpty() + fields else fields
        }
        val snapshot = snapshot(reference)
        synchronized(listeners) { listeners[reference.path]?.toList() }.orEmpty().forEach { deliver(it, snapshot) }
        // The task completes at once here, while Firestore's completes only when the server
        // acknowledges the write, so it stays pending while the network is disabled.
        return Tasks.forResult(null)
    }

    internal fun listen(reference: DocumentReference, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(listeners) { listeners.getOrPut(reference.path) { mutableListOf() }.add(listener) }
        deliver(listener, snapshot(reference))
        return ListenerRegistration {
            synchronized(listeners) { listeners[reference.path]?.remove(listener) }
        }
    }

    private fun snapshot(reference: DocumentReference) =
        DocumentSnapshot(reference, synchronized(documents) { documents[reference.path] })

    private fun deliver(listener: EventListener<DocumentSnapshot>, snapshot: DocumentSnapshot) {
        TaskExecutors.MAIN_THREAD.execute {
            // A listener removed before its turn hears nothing more.
            if (synchronized(listeners) { listeners[snapshot.reference.path]?.contains(listener) } == true) {
                listener.onEvent(snapshot, null)
            }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /**
         * Values are stored as Firestore stores them: whole numbers as Long, decimals as Double,
         * enums by name, lists and maps as such, and other objects as maps of their bean
         * properties (getX and isX give "x").
         */
        private fun encode(value: Any?): Any? = when (value) {
            null, is String, is Boolean, is Long, is Double, is java.util.Date -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associate { it.key.toString() to encode(it.value) }
            is Iterable<*> -> value.map { encode(it) }
            is Array<*> -> value.map { encode(it) }
            else -> value.javaClass.methods
                .filter { it.parameterCount == 0 && !Modifier.isStatic(it.modifiers) && it.declaringClass != Any::class.java }
                .mapNotNull { method ->
                    val name = when {
                        method.name.startsWith("get") && method.name.length > 3 -> method.name.substring(3)
                        method.name.startsWith("is") && method.name.length > 2 && method.returnType == Boolean::class.javaPrimitiveType ->
                            method.name.substring(2)
                        else -> null
                    }
                    name?.let { it.replaceFirstChar { c -> c.lowercaseChar() } to encode(method.invoke(value)) }
                }
                .toMap()
        }
    }
}
