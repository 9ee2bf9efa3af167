package nz.co.ixletro.clickcollect.main.mainscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import nz.co.ixletro.android.pickup.R

/**
 * The main screen's in-app notice: while the user is signed in (the state UpdateNotificationState
 * keeps) and the app's notifications are off, it tells them that order updates will not reach
 * them. Otherwise it shows nothing.
 */
@Composable
fun MainNotificationHost(activity: MainActivity) {
    val uiState = activity.mainViewModel.uiStateFlow.collectAsState().value
    val notificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
    if (uiState.isLoggedIn && !notificationsEnabled) {
        Text(
            text = stringResource(R.string.permission_toast_notifications_toast),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
    }
}
