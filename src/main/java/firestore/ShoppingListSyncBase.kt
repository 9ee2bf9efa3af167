package firestore

import app.coroutines.collectFlow
import logging.logError
import app.state.Store2
import app.util.launchIo
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType
import org.koin.core.component.KoinComponent

/**
 * Base for Firestore list syncs; construction registers selectors on Store2 so state changes clear
 * or refresh this sync.
 */
abstract class ShoppingListSyncBase<T> : KoinComponent {

    val stateViewModel: Store2 by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Store2>()
    }

    private val listRepository: AccountEventSink by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccountEventSink>()
    }

    /**
     * Reading stateViewModel here resolves it from Koin during construction, so Store2 must
     * already be registered.
     */
    init {
        stateViewModel.selectors {
            select(
                BooleanFieldSelector,
                ClearSubscriptionAction(this@ShoppingListSyncBase)
            )
            select(UnitDefaultSelector, RefreshAction(this@ShoppingListSyncBase))
        }
    }

    abstract fun getRefType() : FireStoreRefType

    /**
     * Returns null when no user is signed in or reading the uid throws. The sign-in is launched
     * but not awaited, so an early call may return null.
     */
    fun getUserDocument(): DocumentReference? {
        val db = listRepository
        val type = getRefType()
        launchIo { db.signIn() }

        val auth: FirebaseAuth = Firebase.auth
        var userId: String? = null

        try {
            userId = auth.currentUser?.uid
        } catch (e: Exception) {
            logError(e)
        }

        // Document id is the user's uid, under the collection named by the ref type's root.
        return userId?.let { Firebase.firestore.collection(type.root).document(it) }
    }

    abstract fun refresh()

    companion object {

        // Refreshes only when signed in with a non-empty customer id; a null isSignedIn counts as
        // signed out. Refresh runs once getSession emits, whatever it returns.
        fun loadIfSignedIn(sync: ShoppingListSyncBase<*>) {
            val isSignedIn = sync.stateViewModel.state.customerState.isSignedIn == true
            if (isSignedIn &&
                      (! (sync.stateViewModel.state.customerState.customerId).isNullOrEmpty())) {

                val flow: Flow<Boolean> = flow {
                    emit(sync.listRepository.getSession())
                }
                val func1: (Boolean) -> Unit = { sync.refresh() }
                val func2: (Throwable) -> Unit = LogErrorAction
                collectFlow(flow, func1, func2)
            }
        }

        // A null task means there was no user document, so nothing is listened to.
        fun attachTaskListeners(task : com.google.android.gms.tasks.Task<*>?) {
            if (null == task)
                return
            task.addOnSuccessListener(LogSuccessAction)
                .addOnFailureListener(LogFailureListener())
        }
    }
}
