/*
 * Builds the about screen as a scaffold whose top bar back action sends Back. Below it is a padded
 * list: the app version title, then rows for terms, privacy and licenses. Each row is a
 * LazyItemScope lambda returned by a factory function, and the click rows forward AboutEvent
 * values to the same onEvent callback. Apart from the remembered scaffold state, the screen holds
 * no state and renders only what viewState and onEvent supply.
 */
package about

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import app.ui.compose.TopAppBar
import app.ui.markAsTestable
import nz.co.ixletro.android.pickup.R

/**
 * Created on first access and reused afterwards, so AppColors and AppFonts are read only once for
 * the whole process.
 */
internal val textStyle by lazy {
    TextStyle(
        color = AppColors.primaryText,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFonts.openSans,
        lineHeight = 5.sp,
    )
}

@Composable
fun AboutScreen(viewState: AboutViewState, onEvent: (AboutEvent) -> Unit) {

    // Remembered so that the same scaffold state survives recompositions of AboutScreen.
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        modifier = Modifier.markAsTestable(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(stringResource(R.string.account_about_section)) { onEvent(AboutEvent.Back) }
        },
        content = {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                content = {
                    item(content = AboutTitle(viewState))
                    item(content = TermsItem(onEvent))
                    item(content = PrivacyItem(onEvent))
                    item(content = LicensesItem(onEvent))
                }
            )
        },
    )
}
