/*
 * Dialog with a protected constructor and a DEFAULT_VALUE constant of 0.
 */
package app.ui.dialog

import android.app.Dialog

class BaseDialog protected constructor() : Dialog(null) {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
