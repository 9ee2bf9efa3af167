/*
 * Keeps the live Firestore listener registrations and turns their snapshots into store actions.
 * FirestoreAuthListener fills registrations, and unregister detaches the listeners and clears
 * their entries. RefSnapshotListener parses shopping-list and user-orders snapshots and dispatches
 * the result to the injected Store2. It ignores every other type and logs errors.
 */
package firestore

import app.data.filterNotBlank
import app.data.toEntities
import app.edr.action.ClickCollectAction
import app.firebase.parseList
import app.firebase.toOrderItem
import app.state.Store2
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import logging.Logger2
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FirestoreSyncManager : KoinComponent {

    /**
     * Koin's inject is lazy, so the store is resolved on first dispatch.
     */
    internal val syncViewModel: Store2 by inject()

    internal val authStateListener = FirestoreAuthListener()

    /**
     * At most one registration per type; an entry must be removed with remove() before it is
     * replaced.
     */
    internal val registrations = mutableMapOf<FireStoreRefType, ListenerRegistration>()

    internal val repository: AccountEventSink by inject()

    /** Removes the snapshot listeners of the given types, or of all types when none are given. */
    internal fun unregister(vararg refTypes: FireStoreRefType) {
        val types = if (refTypes.isEmpty()) FireStoreRefType.values() else refTypes
        types.forEach {
            // remove() detaches the listener from Firestore, and dropping the map entry keeps a
            // later call from touching it again.
            registrations[it]?.remove()
            registrations.remove(it)
        }
    }

    internal class RefSnapshotListener(private val refType: FireStoreRefType) :
        EventListener<DocumentSnapshot> {

        override fun onEvent(
            snapshot: DocumentSnapshot?,
            exception: FirebaseFirestoreException?
        ) {
            // On an error the snapshot is ignored, nothing is dispatched, and the log is tagged
            // with the type name.
            when (exception) {
                null -> when (refType) {
                    FireStoreRefType.SHOPPING_LIST -> {
                        val listItems = parseList(snapshot)
                        // Any null along the chain gives an empty list, so a missing document
                        // still dispatches an empty list rather than nothing.
                        val shoppingList = listItems?.toEntities()?.filterNotBlank()
                            ?.toMutableList() ?: mutableListOf()

                        // The receive time is sent with the list.
                        syncViewModel.dispatch(
                            ClickCollectAction.OnReceiveListFromFireStore(
                                shoppingList,
                                System.currentTimeMillis()
                            )
                        )
                    }
                    FireStoreRefType.USER_ORDERS -> {
                        val orders = snapshot?.let {
                            // The as? cast checks only that the value is a List. A non-map element
                            // therefore fails inside the try, and one bad entry drops the whole
                            // orders list.
                            try {
                                @Suppress("UNCHECKED_CAST")
                                val orders = it.get("orders") as? List<Map<String, Any?>>
                                orders?.map { toOrderItem(it) }
                            } catch (e: Exception) {
                                Logger2.error(e)
                                null
                            }
                        }?.filter { it.isValid() && !it.isPastMidNight() }
                            ?: emptyList()

                        syncViewModel.dispatch(ClickCollectAction.OnReceiveUserOrdersFromFireStore(orders))
                    }
                    else -> Unit
                }

                else -> Logger2.tag(refType.name).error(exception)
            }
        }
    }
}
