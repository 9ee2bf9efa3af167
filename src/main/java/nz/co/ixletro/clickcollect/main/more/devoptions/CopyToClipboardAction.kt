/*
 * Copies the value of a tapped info row on the dev options screen to the system clipboard as plain
 * text. On API 32 and below it also shows a short toast naming the copied value.
 */
package nz.co.ixletro.clickcollect.main.more.devoptions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import devoptions.ui.InfoUiState

class CopyToClipboardAction(
    private val activity: DevOptionsActivity
) : Function1<InfoUiState, Unit> {

    override fun invoke(infoUiState: InfoUiState) {
        val value = infoUiState.value

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", value)
        // setPrimaryClip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(clipData)

        // The toast is only shown up to API 32
        if (Build.VERSION.SDK_INT <= 32) {
            Toast.makeText(activity, "Copied \"$value\"", DEFAULT_FLAG).show()
        }
    }

    private companion object {
        const val DEFAULT_FLAG = 0b000000
    }
}
