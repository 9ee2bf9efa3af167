/*
 * Compose UI for the app maintenance mode. AppMaintenanceScreen stacks three items in one
 * scrollable column: the app logo, a card that AppMaintenanceContent builds from the maintenance
 * config data, and a CardLogo for the nullable edrCard. The only interaction is the optional
 * call-to-action button. Its redirect URL is passed up through onCtaClick, so the caller decides
 * how the link is opened.
 */
package app.maintenance.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.boost.ui.secondaryButton
import app.boost.ui3.CardLogo
import app.fonts.AppColors
import app.fonts.TextStylePresets
import edr.EdrCardUi
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.AppMaintenanceModeConfigData

@Composable
fun AppMaintenanceScreen(appMaintenanceModeConfigData: AppMaintenanceModeConfigData, edrCard: EdrCardUi?, onCtaClick: (String) -> Unit) {
    // verticalScroll is applied before background and padding, so the white fill and 24dp inset
    // scroll with the content and a long message stays reachable on small screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(AppColors.white)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.app_logo),
            contentDescription = null
        )
        AppMaintenanceContent(
            appMaintenanceModeConfigData = appMaintenanceModeConfigData,
            onCtaClick = onCtaClick
        )
        // edrCard may be null and is passed to CardLogo as is; the 10dp bottom padding adds to the
        // column's 24dp, giving 34dp below the logo.
        CardLogo(
            modifier = Modifier.padding(bottom = 10.dp),
            edrCard = edrCard
        )
    }
}

@Composable
fun AppMaintenanceContent(appMaintenanceModeConfigData: AppMaintenanceModeConfigData, onCtaClick: (String) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Column(
            Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = appMaintenanceModeConfigData.title,
                style = TextStylePresets.textStylePreset34
            )

            Text(
                text = appMaintenanceModeConfigData.message,
                style = TextStylePresets.textStylePreset31
            )

            // The button is built only when showCTA is true, so ctaLabel and ctaRedirectUrl are
            // read only then; a click hands the URL to onCtaClick unchanged.
            if (appMaintenanceModeConfigData.showCTA) {
                secondaryButton(
                    text = appMaintenanceModeConfigData.ctaLabel,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onCtaClick(appMaintenanceModeConfigData.ctaRedirectUrl)
                    })
            }
        }
    }
}
