/*
 * Adapts a Task success listener by passing each result unchanged to the ItemsSuccessHandler.
 */
package firestore

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter(private val callback: ShoppingListRepositoryImpl.ItemsSuccessHandler) :
    OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        callback.invoke(it)
    }
}
