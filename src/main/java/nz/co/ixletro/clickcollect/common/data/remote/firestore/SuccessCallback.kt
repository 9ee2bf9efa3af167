/*
 * Adapts a Kotlin lambda into a Play services success listener that passes each task result on
 * unchanged.
 */
package nz.co.ixletro.clickcollect.common.data.remote.firestore

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessCallback<T : Any>(private val function: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(snapshot: T) {
        function(snapshot)
    }
}
