/*
 * Sends the URL from a ShowSendToOlsBottomSheet effect back to the activity's caller as an OK
 * result, then closes the host.
 */
package nz.co.ixletro.clickcollect.main.list

import android.app.Activity
import android.content.Intent
import app.util.finishHost

class ReturnUrlResultLambda(private val fragment: ListFragment, private val action: ListEffect) :
    Function0<Unit> {
    override fun invoke() {
        // Throws ClassCastException unless action is a ShowSendToOlsBottomSheet.
        val url = (action as ListEffect.ShowSendToOlsBottomSheet).url
        val intent = Intent()
        intent.putExtra("go_to_url", url)
        fragment.activity?.setResult(Activity.RESULT_OK, intent)
        fragment.finishHost()
    }
}
