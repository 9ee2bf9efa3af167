/*
 * Sets the shared failed flag to true, and repeated calls keep it true.
 */
package app.barcode2

import m0.n1_2

class OnEncodingFailedCallback(private val state: n1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
