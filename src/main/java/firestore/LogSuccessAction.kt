/*
 * A task success listener that ignores the result and logs a fixed debug line.
 */
package firestore

import logging.Logger2

object LogSuccessAction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Logger2.debug(
            "FiresTore update success"
        )
    }

}
