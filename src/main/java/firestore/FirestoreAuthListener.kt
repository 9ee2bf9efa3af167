/*
 * Reacts to sign-in changes by rebuilding one Firestore snapshot listener per FireStoreRefType on
 * the signed-in user's document. When there is no current user or uid, nothing is removed or
 * added.
 */
package firestore

import app.util.launchIo
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType

internal class FirestoreAuthListener : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val user = auth.currentUser
        user?.uid?.let {
            // Clears every type's old listener first; otherwise overwriting a registrations entry
            // would leave the previous listener attached.
            FirestoreSyncManager.unregister()
            FireStoreRefType.values().forEach { refType ->
                launchIo(ClearRefsAction(FirestoreSyncManager.repository))
                // Each listener watches the document with the user's uid in the collection named
                // by refType.root.
                FirestoreSyncManager.registrations[refType] = Firebase.firestore.collection(refType.root)
                    .document(it)
                    .addSnapshotListener(FirestoreSyncManager.RefSnapshotListener(refType))
            }
        }
    }
}
