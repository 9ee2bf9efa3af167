/*
 * Shows a Material alert dialog with a title, a message, an optional caller-supplied confirm slot
 * and a dismiss button drawn by actionButton. A button tap, a back press or an outside tap all run
 * the same onDismiss callback, and the latter two are gated by the two dismiss flags.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

@Composable
fun alertDialog(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
    dismissLabel: String = stringResource(R.string.alert_dialog_dismiss_button_text),
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismiss: () -> Unit,
) {

    // The dialog properties are created once and kept for the lifetime of this composition.
    val properties by remember {
        // Because remember has no keys, later changes to dismissOnBackPress or
        // dismissOnClickOutside are ignored until this dialog leaves the composition and is shown
        // again.
        mutableStateOf(
            DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside,
            )
        )
    }

    // When content is null the confirm slot renders nothing, so the dismiss button is the only
    // action.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            content?.invoke()
        },
        modifier = modifier,
        dismissButton = {
            actionButton(dismissLabel, onDismiss)
        },
        title = { Text(text = title) },
        text = { Text(text = message) },
        properties = properties,
    )

}

@Composable
fun actionButton(
    label: String,
    onClick: () -> Unit,
) {
    // The 16 dp padding sits outside the button, so it adds spacing around the button inside the
    // dialog's button row.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.Primary,
                contentColor = AppColors.OnPrimary,
            ),
        ) {
            Text(text = label)
        }
    }
}
