// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): one
// in-memory session. A custom token signs in the user it names, signOut ends the session; state
// listeners hear each change.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import org.json.JSONObject

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    /** The token is a JWT whose "uid" claim names the user, or else the uid itself. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val parts = token.split(".")
        val uid = if (parts.size == 3) {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
                .optString("uid")
        } else {
            token
        }
        if (uid.isEmpty()) {
            return Tasks.forException(FirebaseException("The custom token names no uid."))
        }
        val user = FirebaseUser(uid, token)
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        TaskExecutors.MAIN_THREAD.execute { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        listeners.toList().forEach { TaskExecutors.MAIN_THREAD.execute { it.onAuthStateChanged(this) } }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
