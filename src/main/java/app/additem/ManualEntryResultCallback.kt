/*
 * Handles the scanner activity's result. The sheet is dismissed whatever the result was.
 */
package app.additem

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import base.EventDispatcher
import nz.co.ixletro.clickcollect.main.list.ListEffect

class ManualEntryResultCallback(
    private val sheet: AddItemSheet
) : ActivityResultCallback<ActivityResult>
{
    override fun onActivityResult(result: ActivityResult)
    {
        // Both RESULT_OK and a true ShowManualEntry extra are needed. A missing intent or extra
        // counts as false, because null == true is false. When both hold, ManualEntryAction goes
        // to the activity-scoped list ViewModel.
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("ShowManualEntry", false) == true)
        {
            EventDispatcher.dispatch(sheet.mainViewModel, ListEffect.ManualEntryAction)
        }
        // The scan is over: the sheet that started it closes.
        sheet.dismiss()
    }
}
