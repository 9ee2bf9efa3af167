/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through unchanged.
 */
package app.orders.epoxy

import android.view.View

class FunctionClickListener2(
    private val listener: (view: View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
                listener.invoke(v)
    }
}
