package app.orders.epoxy

import android.view.View
import com.dynatrace.android.callback.a_2

/**
 * Click listener implementation for View with a function
 *
 * @property function function to call on click
 */
internal class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    /**
     * function receives the clicked view. a_2.g runs in finally whether or not function throws.
     */
    override fun onClick(view: View) {
        a_2.f(view)
        try {
            function(view)
        } finally {
            a_2.g()
        }
    }
}
