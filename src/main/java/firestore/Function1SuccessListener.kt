/*
 * Adapts a Kotlin function to a Play Services OnSuccessListener and passes the task result,
 * possibly null, straight through.
 */
package firestore

import com.google.android.gms.tasks.OnSuccessListener

internal class Function1SuccessListener(
    private val function: (Any?) -> Unit,
) : OnSuccessListener<Any?> {
    override fun onSuccess(documentSnapshot: Any?) {
        function.invoke(documentSnapshot)
    }
}
