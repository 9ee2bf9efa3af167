/*
 * Forwards a task's success result, possibly null, unchanged to a Kotlin lambda.
 */
package app.scan

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessCallbackAdapter(private val callback: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(object_: Any?) {
        callback(object_)
    }
}
