/*
 * Refreshes the user-orders document by creating it with an appUser flag when it does not exist
 * yet; an existing document is left untouched.
 */
package firestore

import app.firebase.documentExists
import app.util.launchIo
import com.google.firebase.firestore.SetOptions
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType

class UserOrdersStore : ShoppingListSyncBase<FireStoreOrderItem>()  {
    override fun getRefType() = FireStoreRefType.USER_ORDERS

    override fun refresh() {
        launchIo {
            val docRef = getUserDocument() ?: return@launchIo
            if (!documentExists(docRef)) {
                val orderEntity = mapOf("appUser" to true)

                val ref = getUserDocument()

                // The merge option keeps any fields already on the document instead of replacing
                // them.
                attachTaskListeners(
                    ref?.set(
                        orderEntity, SetOptions.merge()
                    )
                )
            }
        }
    }
}
