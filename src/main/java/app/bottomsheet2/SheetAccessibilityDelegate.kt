/*
 * Makes the bottom sheet offer a dismiss action to accessibility services only while the dialog is
 * cancelable, and handles that action by cancelling the dialog.
 */
package app.bottomsheet2

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class SheetAccessibilityDelegate(private val sheet: FullScreenBottomSheetDialog) : AccessibilityDelegateCompat() {
    
    override fun onInitializeAccessibilityNodeInfo(host : View, info : AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // cancelable is read each time node info is built, so a later setCancelable call appears
        // on the next query.
        if(sheet.cancelable) {
            info.a(AccessibilityNodeInfo.ACTION_DISMISS)
            info.n(true)
        }else {
            info.n(false)
        }
    }

    /**
     * Other actions, or dismiss while the dialog is not cancelable, fall through to default
     * handling.
     */
    override fun performAccessibilityAction(host : View, action : Int, args : Bundle?) = if(action == AccessibilityNodeInfo.ACTION_DISMISS && sheet.cancelable){
        sheet.cancel()
        true
    }else {
        super.performAccessibilityAction(host, action, args)
    }
}
