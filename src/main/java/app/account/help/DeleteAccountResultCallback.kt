/*
 * Handles the result of the delete-account activity for the help screen. Only an OK activity
 * result is looked at, and then an int extra decides the outcome: 9901 passes success up to the
 * host activity and closes it, and 9902 just closes it.
 */
package app.account.help

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.finishHost

class DeleteAccountResultCallback(
        private val fragment: HelpFragment
): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // If the data is null or the extra is missing, this gives null or -1, which matches
        // neither branch, so nothing happens.
        when (result.data?.getIntExtra(RESULT_CODE, -1)) {
            RESULT_OK -> {
                fragment.activity?.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(RESULT_CODE, RESULT_OK)
                })
                fragment.finishHost()
            }
            RESULT_CLOSE -> {
                fragment.finishHost()
            }
        }
    }

    private companion object {
        const val RESULT_CODE = "delete_account_fragment_result_code"
        const val RESULT_OK = 9901
        const val RESULT_CLOSE = 9902
    }
}
