/*
 * Sets up Firestore's on-disk cache, then keeps Firestore network access and Firebase sign-in in
 * step with the injected AppStore. A store subscription switches the network from the customer's
 * logged-in flag and, when a customer error is present, runs ensureSignedIn on an IO coroutine
 * with its third argument true. The AccountEventSink methods run the same call with false; signIn
 * drops the outcome and getSession returns it.
 */
package firestore

import app.firebase.ensureSignedIn
import logging.Logger2
import api.ApiService
import app.state.AppStore
import app.util.launchIo
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.firestoreSettings
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppStartup : KoinComponent, AccountEventSink {
    val session by inject<ApiService>()
    val store by inject<AppStore>()

    init {
        try {
            // A failure here is only logged, so the store subscription below is still set up.
            val settings = firestoreSettings {
                setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                isPersistenceEnabled = true
            }

            Firebase.firestore.firestoreSettings = settings
        } catch (e: Exception) {
            Logger2.logError(e)
        }

        store.subscribe {
            select(CheckedSelector) {
                // A null logged-in flag counts as logged out and disables the network.
                val networkEnabled = store.state.customerState.isLoggedIn ?: false

                if (networkEnabled) {
                    Firebase.firestore.enableNetwork()
                } else if (!networkEnabled) {
                    Firebase.firestore.disableNetwork()
                }
            }

            select(ErrorSelector.instance) {
                launchIo {
                    val error = store.state.customerState.error

                    if (error != null) {
                        ensureSignedIn(
                            Firebase.auth,
                            session,
                            true
                        )
                    }
                }
            }
        }
    }

    override suspend fun signIn() = sessionSync()

    override suspend fun getSession(): Boolean = flow { sessionFlow(this) }.first()
}
